/*
 * Dialog that shows a bundled HTML document in a WebView and scrolls it automatically while its
 * frame has focus. Each constructor sets the scroll step and delay, creates a ScrollHandler that
 * reads and writes this dialog's fields, chooses the asset URL, inflates the layout, and finally
 * calls init, which loads that URL. A URL type therefore takes effect only if it is set before
 * init, as the second constructor does. Focus changes on the frame start or stop the handler's
 * message loop.
 */
package com.qihoo.tvstore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qihoo.tvstore.R;

public class ProtocolDialog extends Dialog implements View.OnFocusChangeListener {
    public FrameLayout protocolLayout;
    public WebView webView;
    Handler scrollHandler;
    public Context context;
    public Button leftButton;
    public LayoutInflater inflater;
    /**
     * Current vertical offset in pixels. ScrollHandler adds scrollStep every scrollDelay
     * milliseconds and resets the offset to 0 once the end of the content is reached.
     */
    int scrollPosition;
    int scrollDelay;
    int scrollStep;
    private int urlType;
    private String url;


    public ProtocolDialog(Context context) {
        super(context, R.style.dialog);
        this.scrollDelay = 100;
        this.scrollStep = 5;
        this.scrollHandler = new ScrollHandler(this);
        this.urlType = 1;
        this.url = "file:///android_asset/user_install_book.html";
        this.setContentView(R.layout.dialog_protocol);
        this.init(context);
    }

    public ProtocolDialog(Context context, int urlType) {
        super(context, R.style.dialog);
        this.scrollDelay = 100;
        this.scrollStep = 5;
        this.scrollHandler = new ScrollHandler(this);
        this.urlType = 1;
        this.url = "file:///android_asset/user_install_book.html";
        this.setContentView(R.layout.dialog_protocol);
        this.setUrlType(urlType);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.inflater = this.getLayoutInflater();
        this.leftButton = (Button)this.findViewById(R.id.btn_left);
        this.protocolLayout = (FrameLayout)this.findViewById(R.id.fra_protocol);
        this.protocolLayout.setOnFocusChangeListener(this);
        this.webView = (WebView)this.findViewById(R.id.webview);
        // Loads whatever url is set at this point. Calling setUrlType after construction changes
        // the field but does not reload the page.
        this.webView.loadUrl(this.url);
        this.leftButton.requestFocus();
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        try {
            // 0 is View.VISIBLE, so focus moves only to a shown left button. Any exception from
            // showing is logged, not thrown.
            if(this.leftButton.getVisibility() == 0) {
                this.leftButton.requestFocus();
            }

            super.show();
        } catch (Exception e) {
            Log.e("DialogFactory", "", e);
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Auto-scroll the text only while the protocol area is focused
        if(hasFocus) {
            // The first step comes after half a second. Each step schedules the next, so removing
            // message 0 on focus loss ends the loop.
            this.scrollHandler.sendEmptyMessageDelayed(0, 500L);
        } else {
            this.scrollHandler.removeMessages(0);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any type other than 1 or 2 leaves the current url unchanged.
     */
    public void setUrlType(int type) {
        if(type == 1) {
            this.url = "file:///android_asset/user_install_book.html";
        } else if(type == 2) {
            this.url = "file:///android_asset/user_privacy_book.html";
        }

    }

}

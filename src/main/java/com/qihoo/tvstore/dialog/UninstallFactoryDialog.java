/*
 * Two-button dialog built from dialog_uninstall_factory. Its text views, buttons, progress bar,
 * image and button bar are public fields that callers fill in and wire up. Touches outside do not
 * cancel the dialog. show() moves focus to the first visible button. Back becomes a click on the
 * right button unless setBackBlocked(true) has been called.
 */
package com.qihoo.tvstore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class UninstallFactoryDialog extends Dialog {
	public TextView desc1;
	public TextView desc2;
	public TextView desc3;

	public Button leftButton;
	public Button rightButton;
	public FrameLayout buttonBar;

	public ProgressBar progressBar;
	public ImageView tipImage;
	public LayoutInflater inflater;
	public Context context;
	private RelativeLayout midLayout;

	public UninstallFactoryDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_uninstall_factory);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflater = this.getLayoutInflater();
        desc3 = (TextView) findViewById(R.id.text_des3);
		desc1 = (TextView) findViewById(R.id.text_des1);
		desc2 = (TextView) findViewById(R.id.text_des2);
		tipImage = (ImageView) findViewById(R.id.image_tip);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);	
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
		midLayout = (RelativeLayout) findViewById(R.id.mid_relativelayout);
		
		buttonBar = (FrameLayout) findViewById(R.id.btns_bar);
		this.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE for the middle layout.
	 */
	public void setMidVisibility(int visibility){
		midLayout.setVisibility(visibility);
	}

	@Override
	public void show() {
		try {
			// The left button gets focus when both buttons are visible. If neither is visible,
			// focus is left as it is. Any exception from showing is logged and swallowed.
			if (leftButton.getVisibility() == View.VISIBLE) {
				leftButton.requestFocus();
			} else if (rightButton.getVisibility() == View.VISIBLE) {
				rightButton.requestFocus();
			}

			super.show();
		} catch (Exception e) {
			Log.e("DialogFactory", "", e);
		}
	}
	
	/**
	 * When true, the Back key does nothing at all.
	 */
	private boolean backBlocked = false;
	
	public void setBackBlocked(boolean value) {
	    backBlocked = value;
	}
	
	// Back acts as a click on the right button unless blocked
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back always returns false, whether or not the click is made, and never reaches
	    // super.onKeyDown. All other keys return the Dialog default result.
	    boolean result = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if (!backBlocked) {
	            rightButton.performClick();
	        }
	    } else {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
}

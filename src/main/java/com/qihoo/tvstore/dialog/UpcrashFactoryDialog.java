/*
 * Two-button dialog built from dialog_upcrash_factory. Its text views, buttons, progress bar and
 * image are public fields that callers fill in and wire up. Touches outside do not cancel the
 * dialog. show() focuses the first visible button. The Back key is turned into a click on the
 * right button.
 */
package com.qihoo.tvstore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class UpcrashFactoryDialog extends Dialog {
	public TextView desc1;
	public TextView desc2;
	public TextView desc3;

	public Button leftButton;
	public Button rightButton;

	public ProgressBar progressBar;
	public ImageView tipImage;
	public LayoutInflater inflater;
	public Context context;
	private RelativeLayout midLayout;

	public UpcrashFactoryDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_upcrash_factory);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflater = this.getLayoutInflater();
		desc1 = (TextView) findViewById(R.id.text_des1);
		desc2 = (TextView) findViewById(R.id.text_des2);
		desc3 = (TextView) findViewById(R.id.text_des3);
		tipImage = (ImageView) findViewById(R.id.image_tip);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		midLayout = (RelativeLayout) findViewById(R.id.mid_relativelayout);

		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		try {
			// The left button is preferred over the right one. If neither is visible, focus is
			// left as it is. Any exception from showing is logged and swallowed.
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

	private boolean backBlocked = false;

	// Back acts as a click on the right button unless blocked
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns false and never reaches super.onKeyDown. All other keys return the
		// Dialog default result.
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

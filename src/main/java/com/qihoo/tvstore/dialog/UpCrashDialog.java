/*
 * A two-button dialog with a progress bar and a middle section, built from the
 * dialog_upcrash_factory layout. Its public fields are filled by callers, who then call show().
 * show() focuses the first visible button. The back key is turned into a click on the right button
 * instead of Dialog's usual back handling.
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

public class UpCrashDialog extends Dialog {
	public TextView desc1, desc2, desc3;
	public ImageView tipImage;
	public Button leftButton, rightButton;
	public ProgressBar progressBar;
	private RelativeLayout midLayout;
	/**
	 * This field is private and never reassigned in this class, so back always clicks the right
	 * button.
	 */
	private boolean dismissBlocked = false;
	public Context context;
	public LayoutInflater inflater;

	/**
	 * initViews must run after setContentView, because its lookups search this layout.
	 */
	public UpCrashDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_upcrash_factory);

		this.context = context;

		initViews();
	}

	private void initViews() {
		inflater = getLayoutInflater();
		desc1 = (TextView) findViewById(R.id.text_des1);
		desc2 = (TextView) findViewById(R.id.text_des2);
		desc3 = (TextView) findViewById(R.id.text_des3);

		tipImage = (ImageView) findViewById(R.id.image_tip);

		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		midLayout = (RelativeLayout) findViewById(R.id.mid_relativelayout);

		// 设置不可点击外部取消
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		try {
			// The left button gets focus first, the right one only when the left is hidden, and
			// neither when both are hidden.
			if (leftButton.getVisibility() == View.VISIBLE) {
				leftButton.requestFocus();
			} else if (rightButton.getVisibility() == View.VISIBLE) {
				rightButton.requestFocus();
			}
			super.show();
		} catch (Exception e) {
			// A failure while showing is logged and swallowed, so the caller sees no exception.
			Log.e("DialogFactory", "", e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// For back, super.onKeyDown is skipped, so Dialog's own back handling never starts from
		// here; the right button's click handler decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!dismissBlocked) {
				// 返回键等同于点击右侧按钮
				rightButton.performClick();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		// Back yields false even after clicking; other keys return whatever Dialog reports.
		return result;
	}
}

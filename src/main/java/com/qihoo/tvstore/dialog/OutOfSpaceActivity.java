/*
 * A full activity that shows the not-enough-space message, using the same dialog_factory layout as
 * BaseFactoryDialog. The left button opens the uninstall manager and the right button cancels, and
 * both handlers close this activity.
 */
package com.qihoo.tvstore.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;

public class OutOfSpaceActivity extends BaseActivity {
	public TextView desc1, desc2, desc3;
	public ImageView tipImage;
	public Button leftButton, rightButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The lookups below depend on this layout being set first; before that, findViewById would
		// find nothing.
		setContentView(R.layout.dialog_factory);

		desc1 = (TextView) findViewById(R.id.text_des1);
		desc2 = (TextView) findViewById(R.id.text_des2);
		desc3 = (TextView) findViewById(R.id.text_des3);

		tipImage = (ImageView) findViewById(R.id.image_tip);

		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);

		// Focus starts on the uninstall button, so pressing OK leads straight to freeing space.
		leftButton.requestFocus();

		// 设置界面内容
		setDesc1(R.string.dialog_not_enough);
		setDesc2(R.string.dialog_not_enough_des);
		leftButton.setText(R.string.dialog_enter_uninstall);
		// 跳转卸载管理
		leftButton.setOnClickListener(new UninstallClickListener(this));
		// "取消"
		rightButton.setText(R.string.cancel);
		rightButton.setOnClickListener(new FinishClickListener(this));

	}

	/**
	 * Both setters take string resource ids rather than text.
	 */
	public void setDesc1(int resId) {
		desc1.setText(resId);
	}

	public void setDesc2(int resId) {
		desc2.setText(resId);
	}

}

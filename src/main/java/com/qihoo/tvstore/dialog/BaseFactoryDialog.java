/*
 * A generic two-button dialog built from the dialog_factory layout. The constructor binds three
 * description texts, a tip image and the left and right buttons to public fields, and callers fill
 * these in before calling show(). show() gives focus to a visible button before the dialog
 * appears.
 */
package com.qihoo.tvstore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class BaseFactoryDialog extends Dialog {
	public TextView desc1, desc2, desc3;
	public ImageView tipImage;
	public Button leftButton, rightButton;
	public Context context;
	public LayoutInflater inflater;
	
	public BaseFactoryDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_factory);

		this.context = context;

		inflater = getLayoutInflater();

		desc1 = (TextView) findViewById(R.id.text_des1);
		desc2 = (TextView) findViewById(R.id.text_des2);
		desc3 = (TextView) findViewById(R.id.text_des3);

		tipImage = (ImageView) findViewById(R.id.image_tip);

		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);

		// 设置不可点击外部取消
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		try {
			// Focus goes to the left button when it is visible, otherwise to the right one, so a
			// remote's OK key acts on a button at once. If neither is visible, focus is left
			// alone.
			if (leftButton.getVisibility() == View.VISIBLE) {
				leftButton.requestFocus();
			} else if (rightButton.getVisibility() == View.VISIBLE) {
				rightButton.requestFocus();
			}
			super.show();
		} catch (Exception e) {
			// Any exception while showing is logged under the DialogFactory tag and not rethrown,
			// so the dialog simply does not appear.
			Log.e("DialogFactory", "", e);
		}
	}

	/**
	 * Takes a string resource id, not text.
	 */
	public void setDesc1(int resId) {
		desc1.setText(resId);
	}
}

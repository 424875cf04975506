package com.qihoo.tvstore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.tvstore.R;

/**
 * Tells whether super mode could be turned on; the caller sets the message, OK closes it.
 */
public class SuperModeResultDialog extends Dialog implements View.OnClickListener {
	public TextView messageView;
	public Button okButton;

	public SuperModeResultDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_super_mode_result);
		messageView = (TextView) findViewById(R.id.super_mode_result_text);
		okButton = (Button) findViewById(R.id.super_mode_result_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

package com.qihoo.tvstore.dialog;

import android.app.Dialog;
import android.content.Context;

import com.qihoo.tvstore.R;

/**
 * Shown while an app is being moved; it cannot be cancelled, the caller dismisses it.
 */
public class MoveDialog extends Dialog {

	public MoveDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_move);
		setCancelable(false);
	}
}

/*
 * A dialog that presents one app for install, built from the dialog_install_factory layout. The
 * constructor binds the detail texts, the icon and a single download button to public fields, and
 * callers fill these before calling show(). show() puts focus on the download button when it is
 * visible.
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

public class InstallFactoryDialog extends Dialog {
	public Context context;
	public LayoutInflater inflater;

	public TextView operateText, downloadsText, sizeText, versionText, uptimeText, nameText, introText;
	public ImageView iconImage;

	public Button downloadButton;

	/**
	 * The view lookups below work only because setContentView has already inflated this dialog's
	 * layout.
	 */
	public InstallFactoryDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_install_factory);

		this.context = context;

		inflater = getLayoutInflater();

		operateText = (TextView) findViewById(R.id.text_operate);
		downloadsText = (TextView) findViewById(R.id.text_downloads);
		sizeText = (TextView) findViewById(R.id.text_size);
		versionText = (TextView) findViewById(R.id.text_version);
		uptimeText = (TextView) findViewById(R.id.text_uptime);
		iconImage = (ImageView) findViewById(R.id.image_icon);
		nameText = (TextView) findViewById(R.id.text_name);
		introText = (TextView) findViewById(R.id.text_intr);

		downloadButton = (Button) findViewById(R.id.btn_download);

		// 设置不可点击外部取消
		setCanceledOnTouchOutside(false);

	}

	@Override
	public void show() {
		try {
			// Focus moves only if the download button is visible, so the OK key starts the
			// download. Otherwise focus stays where the layout put it.
			if (downloadButton.getVisibility() == View.VISIBLE) {
				downloadButton.requestFocus();
			}
			super.show();
		} catch (Exception e) {
			// Exceptions while showing are logged and swallowed, leaving the dialog unshown.
			Log.e("DialogFactory", "", e);
		}
	}
}

/*
 * Update prompt dialog built from dialog_update_factory. The constructor looks up its image, text
 * and button views and exposes them as public fields, so callers can fill in the app's details and
 * attach download and ignore actions. Touches outside do not cancel the dialog.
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

public class UpdateFactoryDialog extends Dialog{
	
	public ImageView iconImage;
	public TextView nameText;
	public TextView introText;

	public TextView versionText;
	public TextView downloadsText;
	public TextView sizeText;
	public TextView operateText;
	public TextView uptimeText;

	public Button downloadButton;
	public Button ignoreButton;
	
	public LayoutInflater inflater;
	public Context context;

	public UpdateFactoryDialog(Context context) {
		super(context, R.style.dialog);
		// The layout must be set before the findViewById calls below, which look views up in this
		// content.
		setContentView(R.layout.dialog_update_factory);
		this.context = context;
		
		inflater = this.getLayoutInflater();
		
		operateText = (TextView) findViewById(R.id.text_operate);
		downloadsText = (TextView) findViewById(R.id.text_downloads);
		sizeText = (TextView) findViewById(R.id.text_size);
		versionText = (TextView) findViewById(R.id.text_version);
		uptimeText = (TextView) findViewById(R.id.text_uptime);

		iconImage = (ImageView) findViewById(R.id.image_icon);
		nameText = (TextView) findViewById(R.id.text_name);
		introText = (TextView) findViewById(R.id.text_intr);

		downloadButton = (Button) findViewById(R.id.btn_download);
		ignoreButton = (Button) findViewById(R.id.btn_ignore_update);
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void show() {
		try {
			// Only the download button is given focus, and only if it is visible. Any exception
			// from showing is logged and swallowed.
			if (downloadButton.getVisibility() == View.VISIBLE) {
				downloadButton.requestFocus();
			}
			super.show();
		} catch (Exception e) {
			Log.e("DialogFactory", "", e);
		}
	}

}

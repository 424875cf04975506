/*
 * Holds the views of one row in the download list and updates them from its DownloadInfo.
 * refreshState shows the installed text and the description when the package is installed at the
 * same version code. Otherwise it shows download progress as a percentage, with state text chosen
 * from the download state and the position argument. It takes its context and dialog from the
 * owning DownloadAdapter and dismisses that dialog once a download succeeds. setDownloadInfo and
 * the view fields must be set before refreshState, which uses them without null checks.
 */
package com.qihoo.tvstore.downloadmanager;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.tools.ApkUtils;
import org.seldefen.lib.http.HttpHandler;

public class DownloadItemHolder {

	
	public ImageView iconView;
	
	public TextView nameView;
	
	public RelativeLayout containerLayout;
	
	public RelativeLayout buttonLayout;
	
	public View convertView;
	
	public ProgressBar progressBar;
	
	public TextView stateView;

	public TextView descView;
	
	public DownloadInfo downloadInfo;
	
	final DownloadAdapter adapter;
	
	/**
	 * Set by refreshState: true only when compareVersionCode returns 0 for the installed package.
	 */
	public boolean installed;

	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}
	public DownloadItemHolder(DownloadAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@SuppressWarnings("deprecation")
	public void refreshState(int position){
		// 3 forces the whole list to refresh; 1, 2 and 4 pick the install state text
		if(position==3){
			adapter.notifyDataSetChanged();
		}
		// A package that is not installed, or is installed at another version code, falls through
		// to the progress display.
		if(ApkUtils.isPackageInstalled(adapter.context, downloadInfo.getPackageName())){
			if(ApkUtils.compareVersionCode(adapter.context, downloadInfo.getPackageName(), downloadInfo.getVersionCode())==0){
				installed=true;
				progressBar.clearAnimation();
				progressBar.setVisibility(View.GONE);
				descView.setVisibility(View.VISIBLE);
				descView.setText(downloadInfo.getFileDes());
				stateView.setText(adapter.context.getString(R.string.installed));
				progressBar.invalidate();
				convertView.invalidate();
				// Returning here skips the state switch, so the installed text is not overwritten.
				return;
			}
		}
		installed = false;
		descView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		
		int progress = 0;
		if(downloadInfo.getFileLength() > 0){
			// Multiplying before dividing keeps the integer percentage: 512 of 2048 bytes gives
			// 51200 / 2048 = 25.
			int progress2 = (int)(downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
			progressBar.setProgress(progress2);
			progress = progress2;
		}else{
            progressBar.setProgress(0);
        }
		
		HttpHandler.State state = downloadInfo.getState();
		switch (state) {
		case WAITING:
			stateView.setText(adapter.context.getString(R.string.detail_state_loading));
			break;
		case STARTED:
			stateView.setText(adapter.context.getString(R.string.detail_state_loading));
			break;
		case LOADING:
			stateView.setText(adapter.context.getString(R.string.detail_state_loading_arg,progress));
			break;
		case FAILURE:
			stateView.setText(Html.fromHtml("<font color=red>"+adapter.context.getString(R.string.detail_state_failure)+"</font>"));
			break;
		case STOPPED:
			stateView.setText(adapter.context.getString(R.string.detail_state_stoped));
			break;
		case SUCCESS:
			// Forces a full bar whatever percentage was computed above.
			progressBar.setProgress(100);
			stateView.setText(adapter.context.getString(R.string.install_click));
			if(adapter.dialog!=null && adapter.dialog.isShowing()){
				adapter.dialog.dismiss();
			}
			break;
			
		case INSTALL:
			// 4 shows install_click, 1 the install-waiting text and 2 the install-started text.
			// Any other value leaves stateView as it was.
			if(position==4){
				stateView.setText(adapter.context.getString(R.string.install_click));
            }else if(position == 1){
            	stateView.setText(R.string.detail_state_intall_waitting);
            }else if(position == 2){
            	stateView.setText(R.string.detail_state_intall_start);
            }
			break;

		default:
			break;
		}
		// Invalidates both views so the row redraws with the new values.
		progressBar.invalidate();
		convertView.invalidate();
	}
}

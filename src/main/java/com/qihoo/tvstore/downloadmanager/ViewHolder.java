/*
 * Holds the views of one download row and the DownloadInfo it now shows, and redraws the row from
 * that record in refreshState. The adapter creates and binds it in getView, while the dialog
 * listeners, ProgressCallback and ProgressHandlerCallback call refreshState when the download
 * changes. If the package is installed with a matching version code, the row shows the description
 * and the installed text. Otherwise it shows the progress bar and a state text chosen by the
 * download state.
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

import org.seldefen.lib.http.HttpHandler.State;

public class ViewHolder {
    public View itemView;
    public RelativeLayout focusLayout, backgroundLayout;
    public ImageView iconView;
    public TextView nameView, cateView, stateView;
    public ProgressBar progressBar;
    public DownloadInfo info;

    /**
     * Set on each refresh to whether the package was found installed at this version;
     * FocusChangeListener reads it to skip animating the hidden progress bar.
     */
    public boolean installed;
    final DownloadAdapter adapter;

    public void setInfo(DownloadInfo info) {
        this.info = info;
    }

    public ViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The msg code comes from callers: 3 also refreshes the whole adapter, and 1, 2 and 4 pick the
     * text for INSTALL state. setInfo must have been called first, since info is read with no null
     * check.
     */
    public void refreshState(int msg) {
        if (msg == 3) {
            adapter.notifyDataSetChanged();
        }
        boolean isInstalled = ApkUtils.isPackageInstalled(adapter.context, info.getPackageName())
                && ApkUtils.compareVersionCode(adapter.context,
                info.getPackageName(), info.getVersionCode()) == 0;
        int progress = 0;
        if (isInstalled) {
            installed = true;
            progressBar.clearAnimation();
            progressBar.setVisibility(View.GONE);
            cateView.setVisibility(View.VISIBLE);
            cateView.setText(info.getFileDes());
            stateView.setText(adapter.context.getString(R.string.installed));
            progressBar.invalidate();
            itemView.invalidate();
        } else {
            installed = false;
            cateView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // A length of zero or less shows an empty bar instead of dividing by zero.
            if (info.getFileLength() > 0) {
                // The multiplication stays in long before the cast; for example, 512 of 2048 bytes
                // gives 51200 / 2048 = 25 percent.
                progress = (int) (info.getProgress() * 100 / info.getFileLength());
                progressBar.setProgress(progress);
            } else {
                progressBar.setProgress(0);
            }
            State state = info.getState();
            switch (state) {
                case WAITING:
                    stateView.setText(adapter.context.getString(R.string.detail_state_loading));
                    break;
                case STARTED:
                    stateView.setText(adapter.context.getString(R.string.detail_state_loading));
                    break;
                case LOADING:
                    stateView.setText(adapter.context.getString(R.string.detail_state_loading_arg, progress));
                    break;
                case STOPPED:
                    stateView.setText(adapter.context.getString(R.string.detail_state_stoped));
                    break;
                // A finished download shows a full bar whatever its byte counts, and closes the
                // adapter's dialog if one is showing.
                case SUCCESS: {
                    progressBar.setProgress(100);


                    stateView.setText(adapter.context.getString(R.string.install_click));
                    if (adapter.dialog != null && adapter.dialog.isShowing()) {
                        adapter.dialog.dismiss();
                    }


                }
                break;
                case FAILURE:
                    stateView.setText(Html.fromHtml("<font color=red>" + adapter.context.getString(R.string.detail_state_failure) + "</font>"));
                    break;
                case INSTALL: {
                    // Codes other than 1, 2 and 4 leave the state text as it was.
                    if (msg == 4) {
                        stateView.setText(adapter.context.getString(R.string.install_click));
                    } else if (msg == 1) {
                        stateView.setText(R.string.detail_state_intall_waitting);
                    } else if (msg == 2) {
                        stateView.setText(R.string.detail_state_intall_start);
                    }
                }
            }
            progressBar.invalidate();
            itemView.invalidate();
        }

    }
}

package com.qihoo.tvstore.index;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.utils.NetworkUtils;

import java.io.File;

/**
 * Handles only message 1, posted 500 ms after MainActivity.onCreate.
 */
class MainMessageHandler extends Handler {
    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The badge counts pending updates plus download tasks, so 3 updates and 2 tasks show
            // 5. The manager page shows updates only.
            int updateCount = activity.updateAppManager.getUpdateCount()
                    + activity.downloadManager.getTaskCount();
            activity.tabLayout.setManagerTipCount(updateCount);
            activity.managerLayout.updateUpdateCount(activity.updateAppManager.getUpdateCount());
            byte[] recommendData = FileUtils.readFileBytes(new File(activity
                    .getFilesDir().getAbsoluteFile(),
                    "recommend.dat"));
            // A missing or unreadable recommend.dat keeps the previous recommendInfo. The update
            // methods return early on null.
            if (recommendData != null) {
                activity.recommendInfo = activity.recommendParse
                        .parse(new String(recommendData));
            }
            activity.updateRecommendLayouts(activity.recommendInfo);
            activity.updateCategories(activity.recommendInfo);
            // Offline, the no-network dialog shows and the manager tab (5) is focused. The download failure
            // dialog appears only when connected.
            if (!NetworkUtils.isNetworkConnected(activity)) {
                // 当前无网络接入
                BaseFactoryDialog dialog = new BaseFactoryDialog(activity);
                dialog.tipImage.setBackgroundResource(R.drawable.dialog_icon_nowifi);
                dialog.rightButton.setVisibility(View.GONE);
                dialog.desc1.setText(activity.getString(R.string.no_intenet));
                dialog.desc2.setText(activity.getString(R.string.check_intenet));
                dialog.leftButton.setText(activity.getString(R.string.know));
                dialog.leftButton.setPadding(20, 0, 20, 0);
                dialog.leftButton
                        .setOnClickListener(new NoNetDismissListener(this, dialog));
                dialog.show();
                activity.tabLayout.focusTab(5);
            } else {
                // 有可用网络
                activity.tabLayout.focusTab(1);
                activity.showDownloadFailureDialog(activity.downloadManager.getFailureCount());
            }

            // The scan runs whether or not a network is connected. Its result arrives through
            // clearListener.
            activity.packageCacheClearer.setListener(activity.clearListener);
            activity.packageCacheClearer.scan();
            break;
        default:
            break;
        }
    }
}

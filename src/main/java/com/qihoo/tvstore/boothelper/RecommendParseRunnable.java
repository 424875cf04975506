/*
 * Runs on the UI thread with the recommendation response, parses it into activity.recommendInfo
 * and decides whether to show it. If an installed app has the same package name, it moves straight
 * on to the next pending item. Otherwise it tags the tip bar, blanks both texts and loads the
 * poster image.
 */
package com.qihoo.tvstore.boothelper;

import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.info.parse.RecommendAppParse;

import org.seldefen.lib.http.HttpResponse2;

import java.util.Iterator;

class RecommendParseRunnable implements Runnable {
    final RecommendRequestCallback callback;
    final HttpResponse2<String> response;

    RecommendParseRunnable(RecommendRequestCallback callback, HttpResponse2<String> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        RecommendAppParse parse = new RecommendAppParse();
        // A null parse result ends here: nothing is shown and checkPendingItems is not called
        // again.
        callback.activity.recommendInfo = parse.parse(response.result);
        if (callback.activity.recommendInfo != null) {
            // 用户还没安装,才显示
            AppManager appManager = AppManager.getInstance(callback.activity.appContext);
            boolean canShow = true;
            // Each visible app from AppManager is compared; the first match stops the loop.
            Iterator<AppInfo> iterator = appManager.getVisibleApps().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                AppInfo app = iterator.next();
                // An installed app with the recommended package name skips the recommendation and
                // moves to the next item.
                if (app.getPackageName().equals(callback.activity.recommendInfo.packagename)) {
                    canShow = false;
                    callback.activity.checkPendingItems();
                    break;
                }
            }

            if (canShow) {
                callback.activity.updateBar.setTag("recommended");
                callback.activity.mainText.setText("");
                callback.activity.secondText.setText("");
                // The poster URL haibao is loaded into recommendImage, and RecommendImageCallback
                // receives the outcome.
                callback.activity.imageLoader
                        .display(callback.activity.recommendImage,
                                callback.activity.recommendInfo.haibao,
                                new RecommendImageCallback(this));
            }
        }
    }
}

package com.qihoo.tvstore.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles "com.qihoo.tvstore.RECOMMEND" from the welcome screen's request: parses
 * "recommend_data" and refills the pages. A missing extra keeps the data shown.
 */
class RecommendReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RecommendReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("recommend_data");
        if (data == null || activity.pages == null) {
            return;
        }
        activity.recommendInfo = activity.recommendParse.parse(data);
        activity.updateRecommendLayouts(activity.recommendInfo);
        activity.updateCategories(activity.recommendInfo);
    }
}

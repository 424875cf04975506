package com.qihoo.tvstore.rank;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the rankings once loaded, or the error view.
 */
class RankListHandler extends Handler {

    static final int MSG_LOADED = 0;
    static final int MSG_FAILED = 1;

    final RankListActivity activity;

    RankListHandler(RankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOADED) {
            activity.onDataLoaded();
        } else {
            activity.loadingView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}

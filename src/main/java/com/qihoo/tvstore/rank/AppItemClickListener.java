package com.qihoo.tvstore.rank;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.rank.info.RankListAppItemInfo;

/**
 * Opens the detail of the ranked app.
 */
class AppItemClickListener implements View.OnClickListener {

    final RankListActivity activity;
    private final RankListAppItemInfo item;

    AppItemClickListener(RankListActivity activity, RankListAppItemInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("appid", item.getAppid());
        activity.startActivity(intent);
    }
}

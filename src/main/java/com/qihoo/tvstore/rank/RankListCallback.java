package com.qihoo.tvstore.rank;

import com.qihoo.tvstore.info.parse.RankListParse;
import com.qihoo.tvstore.rank.info.RankListInfo;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * Stores both rankings in the activity and tells its handler whether they came.
 */
class RankListCallback extends HttpCallback<String> {

    final RankListActivity activity;

    RankListCallback(RankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        RankListInfo info = new RankListParse().parse(response.result);
        // populateLists needs both lists, so a reply lacking either counts as a failure.
        if (info == null || info.getApp() == null || info.getGame() == null
                || info.getApp().getData() == null || info.getGame().getData() == null) {
            activity.handler.sendEmptyMessage(RankListHandler.MSG_FAILED);
            return;
        }
        activity.appRankList = info.getApp().getData();
        activity.gameRankList = info.getGame().getData();
        activity.handler.sendEmptyMessage(RankListHandler.MSG_LOADED);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.handler.sendEmptyMessage(RankListHandler.MSG_FAILED);
    }
}

/*
 * Each message, whatever its what or content, passes the keyboard's current search text to
 * searchCallback.
 */
package com.qihoo.tvstore.ui.support;

import android.os.Handler;
import android.os.Message;

/**
 * 搜索键盘使用的Handler
 */
class SearchHandler extends Handler {
    final SearchKeyBoardView searchView;

    SearchHandler(SearchKeyBoardView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no callback set, the message is simply dropped.
        if (searchView.searchCallback != null) {
            searchView.searchCallback.onSearchTextChanged(searchView.searchTextView.getText().toString());
        }
    }
}

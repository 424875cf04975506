/*
 * Reacts to changes in the search text. Non-empty text starts a search through loadSearchResult.
 * Empty text clears the results and puts the screen back in its hot-list state.
 */
package com.qihoo.tvstore.ui.support;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.tvstore.R;

class MainSearchTextListener implements SearchTextCallback {


    final MainSearchLayout parent;

    MainSearchTextListener(MainSearchLayout layout) {
        parent = layout;
    }

    @Override
    public void onSearchTextChanged(String text) {
        if (!TextUtils.isEmpty(text)) {
            parent.loadSearchResult(text);
        } else {
            // Empty query: clear results and show the hot list again
            if (parent.searchAdapter != null && parent.searchCategory != null && parent.searchCategory.data != null) {
                parent.searchCategory.data.clear();
                parent.searchAdapter.setItems(parent.searchCategory.data);
            }
            // These steps run even when the clear above is skipped for missing data. That way the
            // hot grid, the hot tip text and the hidden empty view are always restored.
            parent.searchListView.setVisibility(View.GONE);
            parent.hotGridView.setVisibility(View.VISIBLE);
            parent.resultText.setText(parent.getResources().getString(R.string.search_hot_tip));
            parent.emptyView.setVisibility(View.GONE);
        }
    }
}

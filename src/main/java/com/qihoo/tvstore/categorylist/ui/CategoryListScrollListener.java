/*
 * Requests the next page for the currently selected sort as the user scrolls the grid close to its
 * end.
 */
package com.qihoo.tvstore.categorylist.ui;

import com.qihoo.tvstore.ui.support.MyCustomAbsListView;
import com.qihoo.tvstore.ui.support.OnScrollListener;

class CategoryListScrollListener implements OnScrollListener {
    final CategoryListActivity activity;

    CategoryListScrollListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(MyCustomAbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(MyCustomAbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Load the next page when the end is within two screens
        if (firstVisibleItem + visibleItemCount * 2 >= totalItemCount) {
            // A page is requested only when the active sort has nothing in flight and its offset
            // is below its total. For example, with 9 cells visible and 30 loaded, first visible
            // 12 gives 12 + 18 = 30 and triggers a load. With a total of 120, pages load at
            // offsets 0, 50 and 100, then stop because 150 is not below 120.
            if (activity.sortBy == "pubtime" && !activity.pubtimeLoading) {
                if (activity.pubtimeOffset < activity.pubtimeTotal) {
                    activity.loadPubtimePage();
                }
            } else if (activity.sortBy == "total_download" && !activity.totalDownloadLoading) {
                if (activity.totalDownloadOffset < activity.totalDownloadTotal) {
                    activity.loadTotalDownloadPage();
                }
            }
        }
    }
}

/*
 * Switches the category list to publish-time sorting on click, highlighting the publish-time
 * label, storing the sort key on the shared activity, then redrawing from cached items or
 * requesting a page.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class PubtimeClickListener implements View.OnClickListener {

	final CategoryListActivity activity;

	PubtimeClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both labels are recoloured so that only the chosen sort option carries the highlight
		// colour.
		activity.totalDownloadText.setTextColor(activity.getResources().getColor(R.color.white));
		activity.pubtimeText.setTextColor(activity.getResources().getColor(R.color.color_7dffff));

		activity.sortBy = "pubtime";
		activity.adapter.setFocusEnabled(false);
		// The first click loads the first publish-time page; later clicks reuse the cache.
		if (activity.pubtimeItems != null && activity.pubtimeItems.size() > 0) {
			activity.refreshPubtimeAdapter();
		} else {
			activity.loadPubtimePage();
		}
	}
}

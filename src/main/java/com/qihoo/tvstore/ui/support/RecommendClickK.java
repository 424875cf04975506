package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView3, read at click time, to openItem.
 */
class RecommendClickK implements View.OnClickListener {

	RecommendClickK(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		MainRecommendLayout.openItem(layout, layout.recommendView3);
	}

}

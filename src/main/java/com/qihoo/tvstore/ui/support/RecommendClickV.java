package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView14, read at click time, to openItem.
 */
class RecommendClickV implements View.OnClickListener {

	RecommendClickV(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		 MainRecommendLayout.openItem(layout, layout.recommendView14);
	}

}

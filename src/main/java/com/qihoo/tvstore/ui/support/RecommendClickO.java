package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView7, read at click time, to openItem.
 */
class RecommendClickO implements View.OnClickListener {

	RecommendClickO(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		MainRecommendLayout.openItem(layout, layout.recommendView7);

	}

}

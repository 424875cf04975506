package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView7, read at click time, to access$2100.
 */
class RecommendClickO implements View.OnClickListener {

	RecommendClickO(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		MainRecommendLayout.access$2100(layout, layout.recommendView7);

	}

}

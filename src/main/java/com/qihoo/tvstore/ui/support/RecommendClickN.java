package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView6, read at click time, to openItem.
 */
class RecommendClickN  implements View.OnClickListener {

	RecommendClickN(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		MainRecommendLayout.openItem(layout, layout.recommendView6);
	}

}

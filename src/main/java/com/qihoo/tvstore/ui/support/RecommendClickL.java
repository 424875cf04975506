package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView4, read at click time, to openItem.
 */
class RecommendClickL  implements View.OnClickListener {

	RecommendClickL(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		MainRecommendLayout.openItem(layout, layout.recommendView4);
	}

}

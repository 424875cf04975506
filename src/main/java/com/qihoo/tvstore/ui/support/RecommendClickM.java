package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView5, read at click time, to openItem.
 */
class RecommendClickM  implements View.OnClickListener {

	RecommendClickM(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		MainRecommendLayout.openItem(layout, layout.recommendView5);
	}

}

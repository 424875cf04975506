package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView2, read at click time, to openItem.
 */
class RecommendClickJ  implements View.OnClickListener {

	RecommendClickJ(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		MainRecommendLayout.openItem(layout, layout.recommendView2);
	}

}

package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing recommendView8, read at click time, to openItem.
 */
class RecommendClickP  implements View.OnClickListener {

	RecommendClickP(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onClick(View v) {
		MainRecommendLayout.openItem(layout, layout.recommendView8);

	}

}

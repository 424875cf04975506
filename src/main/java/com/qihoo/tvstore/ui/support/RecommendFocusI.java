package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener passing the state and recommendView1 to scaleItem.
 */
class RecommendFocusI  implements View.OnFocusChangeListener {

	RecommendFocusI(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		MainRecommendLayout.scaleItem(layout, hasFocus, layout.recommendView1);
	}
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener passing the state and recommendView4 to scaleItem.
 */
class RecommendFocusL implements View.OnFocusChangeListener {

	RecommendFocusL(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		MainRecommendLayout.scaleItem(layout, hasFocus, layout.recommendView4);
	}
}

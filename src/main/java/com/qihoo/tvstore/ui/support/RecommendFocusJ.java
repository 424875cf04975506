package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener passing the state and recommendView2 to scaleItem.
 */
class RecommendFocusJ implements View.OnFocusChangeListener {

	RecommendFocusJ(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		MainRecommendLayout.scaleItem(layout, hasFocus, layout.recommendView2);
	}
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener passing the state and recommendView3 to scaleItem.
 */
class RecommendFocusK implements View.OnFocusChangeListener {

	RecommendFocusK(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		MainRecommendLayout.scaleItem(layout, hasFocus, layout.recommendView3);
	}
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener passing the state and recommendView6 to scaleItem.
 */
class RecommendFocusN implements View.OnFocusChangeListener {

	RecommendFocusN(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		 MainRecommendLayout.scaleItem(layout, hasFocus, layout.recommendView6);
	}
}

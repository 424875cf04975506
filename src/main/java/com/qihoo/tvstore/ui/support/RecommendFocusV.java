package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener passing the state and recommendView14 to scaleItem.
 */
class RecommendFocusV implements View.OnFocusChangeListener {

	RecommendFocusV(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		MainRecommendLayout.scaleItem(layout, hasFocus, layout.recommendView14);
	}
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener passing the state and recommendView7 to scaleItem.
 */
class RecommendFocusO  implements View.OnFocusChangeListener {

	RecommendFocusO(MainRecommendLayout instance) {
		layout = instance;
	}

	final MainRecommendLayout layout;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		 MainRecommendLayout.scaleItem(layout, hasFocus, layout.recommendView7);
	}
}

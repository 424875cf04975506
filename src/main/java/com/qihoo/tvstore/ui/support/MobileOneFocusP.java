package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener tying detailView6 to setItemFocused with the new focus state.
 */
class MobileOneFocusP  implements View.OnFocusChangeListener {

	MobileOneFocusP(MainMobileOneListView instance) {
		listView = instance;
	}

	final MainMobileOneListView listView;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		MainMobileOneListView.setItemFocused(listView, hasFocus, listView.detailView6);
	}
}

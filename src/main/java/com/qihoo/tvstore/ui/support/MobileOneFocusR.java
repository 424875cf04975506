package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus listener tying detailView8 to setItemFocused with the new focus state.
 */
class MobileOneFocusR  implements View.OnFocusChangeListener {

	MobileOneFocusR(MainMobileOneListView instance) {
		listView = instance;
	}

	final MainMobileOneListView listView;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		MainMobileOneListView.setItemFocused(listView, hasFocus, listView.detailView8);
	}
}

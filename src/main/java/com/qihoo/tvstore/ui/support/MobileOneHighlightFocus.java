/*
 * Focus listener that highlights bigView of a MainMobileOneListView while it holds focus.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

import com.qihoo.tvstore.R;

class MobileOneHighlightFocus implements View.OnFocusChangeListener {

	MobileOneHighlightFocus(MainMobileOneListView instance) {
		listView = instance;
	}

	final MainMobileOneListView listView;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Container goes to the front first so the enlarged view is drawn over its siblings;
			// losing focus undoes only the background and scale.
			listView.container.bringToFront();
			listView.bigView.setBackgroundResource(R.drawable.detail_big_focus);
			listView.scaleView(1.1f, listView.bigView);
		} else {
			listView.bigView.setBackgroundResource(R.drawable.detail_big_normal);
			listView.restoreView(1.1f, listView.bigView);
		}

	}
}

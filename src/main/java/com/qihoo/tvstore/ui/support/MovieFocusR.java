/*
 * Focus listener passing the new focus state and movieView10 to scaleItem; the callback's own view
 * is ignored.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MovieFocusR  implements View.OnFocusChangeListener {

	MovieFocusR(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.movieView10);
	}
}

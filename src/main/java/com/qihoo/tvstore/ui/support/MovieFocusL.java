/*
 * Focus listener passing the new focus state and movieView4 to scaleItem; the callback's own view
 * is ignored.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MovieFocusL  implements View.OnFocusChangeListener {

	MovieFocusL(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.movieView4);
	}
}

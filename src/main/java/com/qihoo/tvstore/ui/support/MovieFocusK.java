/*
 * Focus listener passing the new focus state and movieView3 to scaleItem; the callback's own view
 * is ignored.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MovieFocusK  implements View.OnFocusChangeListener {

	MovieFocusK(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.movieView3);
	}
}

/*
 * Focus listener passing the new focus state and movieView7, read at change time, to scaleItem.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MovieFocusO implements View.OnFocusChangeListener {

	MovieFocusO(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.movieView7);
	}
}

/*
 * Focus listener passing the new focus state and movieView9, read at change time, to scaleItem.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MovieFocusQ implements View.OnFocusChangeListener {

	MovieFocusQ(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.movieView9);
	}
}

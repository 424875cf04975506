package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView14, read at click time, to access$1800.
 */
class MovieClickV implements View.OnClickListener {

	MovieClickV(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.access$1800(layout, layout.movieView14);
	}

}

package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView11, read at click time, to access$1800.
 */
class MovieClickS implements View.OnClickListener {

	MovieClickS(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.access$1800(layout, layout.movieView11);
	}

}

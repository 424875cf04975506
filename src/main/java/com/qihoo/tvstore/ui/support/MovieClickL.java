package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView4, read at click time, to onItemClick.
 */
class MovieClickL implements View.OnClickListener {

	MovieClickL(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;
	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView4);
	}

}

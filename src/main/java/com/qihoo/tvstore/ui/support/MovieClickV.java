package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView14, read at click time, to onItemClick.
 */
class MovieClickV implements View.OnClickListener {

	MovieClickV(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView14);
	}

}

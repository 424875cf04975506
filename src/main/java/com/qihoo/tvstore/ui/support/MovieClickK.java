package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView3, read at click time, to onItemClick.
 */
class MovieClickK implements View.OnClickListener {

	MovieClickK(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;
	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView3);
	}

}

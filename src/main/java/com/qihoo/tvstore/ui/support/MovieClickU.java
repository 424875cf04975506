package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView13, read at click time, to onItemClick.
 */
class MovieClickU implements View.OnClickListener {

	MovieClickU(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView13);
	}

}

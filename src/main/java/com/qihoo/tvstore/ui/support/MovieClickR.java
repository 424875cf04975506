package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView10, read at click time, to onItemClick.
 */
class MovieClickR implements View.OnClickListener {

	MovieClickR(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView10);
	}

}

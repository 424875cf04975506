package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView12, read at click time, to onItemClick.
 */
class MovieClickT implements View.OnClickListener {

	MovieClickT(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView12);
	}

}

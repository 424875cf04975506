package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView5, read at click time, to onItemClick.
 */
class MovieClickM implements View.OnClickListener {

	MovieClickM(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView5);
	}

}

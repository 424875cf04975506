package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView6, read at click time, to onItemClick.
 */
class MovieClickN implements View.OnClickListener {

	MovieClickN(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;
	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView6);
	}

}

package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView11, read at click time, to onItemClick.
 */
class MovieClickS implements View.OnClickListener {

	MovieClickS(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView11);
	}

}

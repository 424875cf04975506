package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView9, read at click time, to onItemClick.
 */
class MovieClickQ implements View.OnClickListener {

	MovieClickQ(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;
	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView9);
	}

}

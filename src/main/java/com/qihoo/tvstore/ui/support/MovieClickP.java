package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView8, read at click time, to onItemClick.
 */
class MovieClickP implements View.OnClickListener {

	MovieClickP(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;

	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView8);
	}

}

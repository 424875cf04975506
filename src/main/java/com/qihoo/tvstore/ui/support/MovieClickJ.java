package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView2, read at click time, to onItemClick.
 */
class MovieClickJ implements View.OnClickListener {

	MovieClickJ(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;
	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView2);
	}

}

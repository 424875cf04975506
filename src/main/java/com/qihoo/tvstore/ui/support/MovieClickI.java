package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView1, read at click time, to onItemClick.
 */
class MovieClickI implements View.OnClickListener {

	MovieClickI(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;
	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView1);
	}

}

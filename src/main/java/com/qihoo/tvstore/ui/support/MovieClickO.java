package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener passing movieView7, read at click time, to onItemClick.
 */
class MovieClickO  implements View.OnClickListener {

	MovieClickO(MainMovieLayout instance) {
		layout = instance;
	}

	final MainMovieLayout layout;
	@Override
	public void onClick(View v) {
		MainMovieLayout.onItemClick(layout, layout.movieView7);
	}

}

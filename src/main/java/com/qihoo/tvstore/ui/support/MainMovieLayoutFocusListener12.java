package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener12 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener12(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView12 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView12);
    }
}

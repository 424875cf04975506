package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener6 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener6(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView6 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView6);
    }
}

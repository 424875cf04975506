package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener11 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener11(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView11 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView11);
    }
}

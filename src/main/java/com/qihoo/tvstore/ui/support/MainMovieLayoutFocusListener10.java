package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener10 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener10(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView10 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView10);
    }
}

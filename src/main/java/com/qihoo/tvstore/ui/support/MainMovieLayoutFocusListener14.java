package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener14 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener14(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView14 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView14);
    }
}

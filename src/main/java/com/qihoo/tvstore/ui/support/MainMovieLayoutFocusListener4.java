package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener4 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener4(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView4 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView4);
    }
}

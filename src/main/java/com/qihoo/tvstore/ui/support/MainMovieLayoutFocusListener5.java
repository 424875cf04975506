package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener5 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener5(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView5 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView5);
    }
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener3 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener3(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView3 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView3);
    }
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener9 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener9(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView9 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView9);
    }
}

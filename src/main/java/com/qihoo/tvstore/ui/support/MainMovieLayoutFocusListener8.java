package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener8 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener8(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView8 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView8);
    }
}

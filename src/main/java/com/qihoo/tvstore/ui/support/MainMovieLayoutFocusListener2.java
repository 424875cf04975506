package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener2 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener2(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView2 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView2);
    }
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener1 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener1(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView1 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView1);
    }
}

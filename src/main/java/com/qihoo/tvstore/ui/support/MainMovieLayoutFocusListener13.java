package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener13 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener13(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView13 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView13);
    }
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutFocusListener7 implements View.OnFocusChangeListener
{
    final MainMovieLayout layout;

    MainMovieLayoutFocusListener7(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Whatever view reports the change, switchView7 is scaled.
        layout.setSwitchFocused(hasFocus, layout.switchView7);
    }
}

package com.melnedor.tvbox;

import com.qihoo.tvstore.R;

/** The player's layout resources. */
public final class LayoutIds {
    public static final int activity_player = R.layout.activity_player;
    public static final int player_menu = R.layout.player_menu;
    public static final int player_view = R.layout.player_view;
}

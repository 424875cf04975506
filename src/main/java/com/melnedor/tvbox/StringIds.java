package com.melnedor.tvbox;

import com.qihoo.tvstore.R;

/** The player's string resources. */
public final class StringIds {
    public static final int noData = R.string.player_no_data;
    public static final int sourceUnavailable = R.string.player_source_unavailable;
}

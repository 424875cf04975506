package com.melnedor.tvbox;

import com.qihoo.tvstore.R;

/** The player's color resources. */
public final class PlayerColors {
    public static final int style_transparent = R.color.style_transparent;
    public static final int p2p_background = R.color.p2p_background;
}

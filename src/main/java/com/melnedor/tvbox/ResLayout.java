package com.melnedor.tvbox;

import com.qihoo.tvstore.R;

/** The player's layout resources. */
public final class ResLayout {
    public static final int item_option = R.layout.item_option;
    public static final int item_source = R.layout.item_source;
}

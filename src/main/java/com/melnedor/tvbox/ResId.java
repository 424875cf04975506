package com.melnedor.tvbox;

import com.qihoo.tvstore.R;

/** The player's id resources. */
public final class ResId {
    public static final int option_check = R.id.option_check;
    public static final int option_text = R.id.option_text;
    public static final int source_check = R.id.source_check;
    public static final int source_icon = R.id.source_icon;
    public static final int source_name = R.id.source_name;
    public static final int source_qname = R.id.source_qname;
}

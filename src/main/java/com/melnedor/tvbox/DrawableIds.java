package com.melnedor.tvbox;

import com.qihoo.tvstore.R;

/** The player's drawable resources. */
public final class DrawableIds {
    public static final int mute_highlight = R.drawable.mute_highlight;
    public static final int nomute_highlight = R.drawable.nomute_highlight;
    public static final int paused_icon = R.drawable.paused_icon;
    public static final int seek_backward = R.drawable.seek_backward;
    public static final int seek_forward = R.drawable.seek_forward;
    public static final int source_other = R.drawable.source_other;
    public static final int volumeMute = R.drawable.mute_highlight;
    public static final int volumeOn = R.drawable.nomute_highlight;
}

package com.melnedor.tvbox;

import com.qihoo.tvstore.R;

/** The player's id resources. */
public final class ViewIdRes {
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int controls_layout = R.id.controls_layout;
    public static final int current_time_text = R.id.current_time_text;
    public static final int detail_text = R.id.detail_text;
    public static final int down_arrow = R.id.down_arrow;
    public static final int duration_text = R.id.duration_text;
    public static final int episode_divider = R.id.episode_divider;
    public static final int episode_layout = R.id.episode_layout;
    public static final int episode_list = R.id.episode_list;
    public static final int episode_num_text = R.id.episode_num_text;
    public static final int info_text = R.id.info_text;
    public static final int lock_view = R.id.lock_view;
    public static final int mute_button = R.id.mute_button;
    public static final int net_speed_text = R.id.net_speed_text;
    public static final int next_button = R.id.next_button;
    public static final int next_hint = R.id.next_hint;
    public static final int panel_layout = R.id.panel_layout;
    public static final int play_pause_button = R.id.play_pause_button;
    public static final int play_speed_text = R.id.play_speed_text;
    public static final int position_text = R.id.position_text;
    public static final int prev_button = R.id.prev_button;
    public static final int prev_hint = R.id.prev_hint;
    public static final int progress_bar = R.id.progress_bar;
    public static final int ratio_layout = R.id.ratio_layout;
    public static final int ratio_list = R.id.ratio_list;
    public static final int ratio_text = R.id.ratio_text;
    public static final int source_divider = R.id.source_divider;
    public static final int source_icon = R.id.source_icon;
    public static final int source_layout = R.id.source_layout;
    public static final int source_list = R.id.source_list;
    public static final int source_list_layout = R.id.source_list_layout;
    public static final int source_name_text = R.id.source_name_text;
    public static final int source_text = R.id.source_text;
    public static final int title_text = R.id.title_text;
    public static final int total_time_text = R.id.total_time_text;
    public static final int up_arrow = R.id.up_arrow;
    public static final int volume_bar = R.id.volume_bar;
    public static final int volume_panel = R.id.volume_panel;
}

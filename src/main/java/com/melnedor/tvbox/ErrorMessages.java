package com.melnedor.tvbox;

import com.qihoo.tvstore.R;

/** The player's string resources. */
public final class ErrorMessages {
    public static final int NET_ACCESS_ERROR = R.string.player_net_access_error;
    public static final int NET_TIMEOUT = R.string.player_net_timeout;
    public static final int DATA_PARSE_ERROR = R.string.player_data_parse_error;
    public static final int NO_CONNECT = R.string.player_no_connect;
    public static final int NO_REGISTER = R.string.player_no_register;
    public static final int SERVICE_ACCESS_ERROR = R.string.player_service_access_error;
    public static final int appName = R.string.app_name;
}

package com.melnedor.tvbox.utils;

/** Play statistics: each report is one request to the report server, sent from a worker thread. */
public class PlayReport {
    /** The first picture is on screen. */
    public static final String PLAY_START = "1";
    public static final String PLAY_ERROR = "2";
    public static final String PLAY_TIMEOUT = "3";
    public static final String PLAY_END = "4";

    public static void report(String id, String cate, String event, String site, String quality, String url,
                              String playSeconds, String stallSeconds, String startupMillis) {
        new Thread(new ReportTask(id, cate, event, site, quality, url, playSeconds, stallSeconds, startupMillis)).start();
    }
}

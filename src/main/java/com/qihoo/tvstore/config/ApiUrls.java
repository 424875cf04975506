package com.qihoo.tvstore.config;

/**
 * Every server address the app calls. ApiConfig.init fills them from the store's and the video
 * server's base addresses; until then they are null.
 */
public class ApiUrls {
	/** Home recommendations (RecommendParse). */
	public static String recommendUrl;
	/** The one app recommended in the content dialog (RecommendAppParse). */
	public static String recommendAppUrl;
	/** Activation ping, followed by the query parameters. */
	public static String activateUrl;
	/** App detail, %s the appid (DetailParse). */
	public static String DETAIL_URL;
	/** Category list: class, offset, count, sort (total_download or pubtime), type (CategoryParse). */
	public static String categoryListUrl;
	public static String HOT_APP_URL;
	public static String NEW_APP_URL;
	/** Hot search words, as a list of apps. */
	public static String SEARCH_HOT_URL;
	/** Search, %s the keyword. */
	public static String SEARCH_URL_FORMAT;
	public static String RANK_LIST_URL;
	public static String TOPIC_LIST_URL;
	/** Topic detail, followed by the topic id. */
	public static String TOPIC_DETAIL_URL;
	/** Update list: POST form field requestParams with the installed versions. */
	public static String UPDATE_APP_URL;
	/** Config file list, %s the list version (UpdateDataParse). */
	public static String updateListUrl;
	/** Server time {"t"}. */
	public static String serverTimeUrl;
	/** Self-upgrade info. */
	public static String UPGRADE_URL;
	/** Stats, followed by channel=...&amp;dau=1 and the like. */
	public static String statUrl;
	/** Stats of one type, %s the type. */
	public static String STAT_URL_FORMAT;
	/** Reports (setauto=1, app launches). */
	public static String REPORT_URL;
	/** POST form ignore=[packages]. */
	public static String IGNORE_UPLOAD_URL;
	/** POST form ignore=[packages] of the white list. */
	public static String WHITELIST_UPLOAD_URL;
	/** Page view, %s the page id. */
	public static String pageUrl;
	public static String adConfigUrl;

	/** Video server: play sites, play data, variety lists and play reports. */
	public static String PLAY_SITES_URL;
	public static String PLAY_DATA_URL;
	public static String VARIETY_URL;
	public static String PLAY_REPORT_URL;

	static void init(String api, String video) {
		recommendUrl = api + "recommend";
		recommendAppUrl = api + "contentrecommend";
		activateUrl = api + "activate?";
		DETAIL_URL = api + "detail?appid=%s&";
		categoryListUrl = api + "list?classid=%s&offset=%s&count=%s&sort=%s&type=%s&";
		HOT_APP_URL = api + "hot?";
		NEW_APP_URL = api + "new?";
		SEARCH_HOT_URL = api + "hotwords?";
		SEARCH_URL_FORMAT = api + "search?kw=%s&";
		RANK_LIST_URL = api + "rank?";
		TOPIC_LIST_URL = api + "topics?";
		TOPIC_DETAIL_URL = api + "topic?subjectId=";
		UPDATE_APP_URL = api + "updates?";
		updateListUrl = api + "conf/files?ver=%s";
		serverTimeUrl = api + "time";
		UPGRADE_URL = api + "upgrade?";
		statUrl = api + "stat?";
		STAT_URL_FORMAT = api + "stat?type=%s";
		REPORT_URL = api + "report?";
		IGNORE_UPLOAD_URL = api + "ignore?";
		WHITELIST_UPLOAD_URL = api + "whitelist?";
		pageUrl = api + "page?id=%s";
		adConfigUrl = api + "adconfig?";
		PLAY_SITES_URL = video + "common/videosource";
		PLAY_DATA_URL = video + "tvbox/getPlayData";
		VARIETY_URL = video + "tvbox/getZyVideo";
		PLAY_REPORT_URL = video + "report.html";
	}
}

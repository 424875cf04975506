package com.evlarix.melnedor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.melnedor.tvbox.utils.DeviceInfo;
import com.melnedor.tvbox.system.Application;
import com.melnedor.tvbox.utils.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses Android lint's API-level warnings for the whole class, which covers constructs used
 * below such as try-with-resources.
 */
@SuppressLint("NewApi")
public class VideoInfo {
    /**
     * 视频总时长
     */
    private int duration = 0;

    /**
     * 视频标题
     */
    private String title;

    /**
     * 视频分段信息
     */
    private List<VideoPathItem> items;

    /**
     * Set only by create, when a multi-segment list has a zero-duration segment. items then holds
     * the parsed list unmodified.
     */
    private boolean isNoDurationVideos = false;

    public boolean isNoDurationVideos() {
        return this.isNoDurationVideos;
    }

    public void setNoDurationVideos(boolean isNoDurationVideos) {
        this.isNoDurationVideos = isNoDurationVideos;
    }

    /**
     * Filled from header.User-Agent when the header key is visited. The proxy rewrite in create
     * reads the value from the JSON again rather than from this field.
     */
    private String user_agent;

    public String getUser_agent() {
        return this.user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    /**
     * Mirrors the isM3U8 key only if that key is visited before an early return. The list rewrite
     * checks the JSON directly, so this field can stay false even when a true isM3U8 governed the
     * rewrite.
     */
    private boolean isM3U8;

    public boolean isM3U8() {
        return isM3U8;
    }

    public void setM3U8(boolean isM3U8) {
        this.isM3U8 = isM3U8;
    }

    /**
     * Size of the download copy buffer: 512 KiB.
     */
    public static final int BYTE = 1024 * 512;
    private static int checkSecondM3u8 = 0;

    /**
     * Returns null when the file cannot be opened. MODE_PRIVATE replaces any existing content.
     */
    private static OutputStream openFile(Context context, String path) {
        OutputStream outputStream = null;
        try {
            // The name is a bare file name in the app's files directory. openFileOutput rejects
            // names with path separators, and that IllegalArgumentException is not caught here.
            outputStream = context.openFileOutput(path, context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return outputStream;
    }

    /**
     * Null-tolerant close used in finally blocks, so a stream that was never opened is skipped and
     * a failing close does not hide earlier work.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the body stream only for HTTP 200. Any other status or exception yields null.
     * Connect and read each time out after 10 s. The caller owns the returned stream.
     */
    private static InputStream getFromUrl(String path) {
        InputStream inputStream = null;
        try {
            // The full URL, including any query string, goes to the log.
            Logger.log("getFromUrl", "m3u8Url =" + path);
            URL url = new URL(path);
            Logger.log("getFromUrl", "begin execute");
            // openConnection only prepares the request. The begin and end log lines therefore
            // bracket setup, not network traffic.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            Logger.log("getFromUrl", "end execute");
            // getResponseCode sends the request. Any non-200 result, including redirects that are
            // not followed, leaves inputStream null.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Walks the JSON keys and copies title, duration, the header user agent and isM3U8 into a new
     * VideoInfo. The videos key triggers segment parsing through MediaUtil.getVideoPathItemList
     * and a rewrite chosen by isM3U8 and the device platform. Only JSONException is turned into
     * the generic Exception. Runtime errors such as get(0) on an empty parsed list, or a null
     * list, propagate unwrapped.
     */
    public static VideoInfo create(String jsonData) throws Exception {
        VideoInfo self = new VideoInfo();

        try {
            JSONObject json = new JSONObject(jsonData);
            if (json != null) {
                // Key order comes from the JSONObject implementation, not necessarily the text
                // order. It matters because videos can return before the remaining keys are read.
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    if ("title".equals(key)) {
                        self.setTitle(json.getString(key));
                    } else if ("duration".equals(key)) {
                        // Seconds in the JSON become whole milliseconds, truncated: 12.3456 gives
                        // 12345.
                        self.setDuration((int) (json.getDouble(key) * 1000));
                    } else if ("header".equals(key)) {
                        JSONObject jsonObject = json.getJSONObject(key);
                        // getString throws when header lacks "User-Agent", which makes the whole
                        // parse fail with the wrapping Exception.
                        String user_agent = jsonObject.getString("User-Agent");
                        self.setUser_agent(user_agent);
                    } else if ("isM3U8".equals(key)) {
                        self.setM3U8(json.getBoolean(key));
                    } else if ("videos".equals(key)) {
                        JSONArray videos = json.getJSONArray(key);
                        // The length of the raw array, kept before parsing. It can differ from the
                        // parsed list size if getVideoPathItemList skips entries.
                        int size = videos.length();
                        List<VideoPathItem> vecPathItem = MediaUtil
                                .getVideoPathItemList(videos);
                        boolean isNoDurationVideoInfo = false;
                        // The zero-duration check only runs for more than one segment. A single
                        // segment with duration 0 goes through the normal handling. When the check
                        // triggers, the parsed list is stored without any platform rewriting.
                        if (vecPathItem != null && vecPathItem.size() > 1) {
                            for (int j = 0; j < vecPathItem.size(); j++) {
                                if (vecPathItem.get(j).getItemDuration() == 0) {
                                    isNoDurationVideoInfo = true;
                                    break;
                                }
                            }
                        }
                        if (isNoDurationVideoInfo) {
                            self.setNoDurationVideos(true);
                            self.setItems(vecPathItem);
                            // Returning from inside the key loop skips keys not yet visited.
                            // Title, duration, header or isM3U8 may therefore stay unset,
                            // depending on the JSON key order. The returns in the default branch
                            // below do the same.
                            return self;
                        }
                        // Reads isM3U8 from json, not from the field, so it does not matter
                        // whether that key was visited yet. When isM3U8 is present but false, the
                        // list is kept as parsed and no platform branch runs.
                        if (json.has("isM3U8")) {
                            if (json.getBoolean("isM3U8")) {
                                Logger.info("create", "M3U8方案");
                                // Collapses the list to its first segment, keeping its path and
                                // duration. This needs at least one parsed item.
                                VideoPathItem newItem = new VideoPathItem();
                                newItem.setItemPath(vecPathItem.get(0)
                                        .getItemPath());
                                newItem.setItemDuration(vecPathItem.get(0)
                                        .getItemDuration());
                                // newItem already holds the values copied from get(0) before the
                                // clear. Any other fields of the original items are dropped with
                                // them.
                                vecPathItem.clear();
                                vecPathItem.add(newItem);
                            }
                        } else {
                            // The platform branches test the length of the raw JSON array, not of
                            // the parsed list.
                            if (size > 1 && "quanzhi".equals(DeviceInfo.getPlatform())) {
                                Logger.info("create", "全志方案");
                                // The helper receives the whole list plus a scheme prefix and a
                                // suffix. Its returned URL replaces every segment as a single
                                // item, and no duration is set on that item.
                                String playUrl = MediaUtil
                                        .createPlayList4QuanZhi(vecPathItem,
                                                "http://", ".list");
                                Logger.info("VideoItem", "全志>>playUrl=" + playUrl);
                                vecPathItem.clear();
                                VideoPathItem newItem = new VideoPathItem();
                                newItem.setItemPath(playUrl);
                                vecPathItem.add(newItem);
                            } else if (size > 1
                                    && "amlogic".equals(DeviceInfo.getPlatform())) {
                                Logger.info("create", "amlogic方案");
                                // Builds the playlist text, durations included, from the parsed
                                // segments. The text is then written to a cache file so the local
                                // server can serve it.
                                String m3u8 = MediaUtil
                                        .createPlayListWithDurations4AmSLogic(vecPathItem);
                                // This branch and the rockchip/hisi branch write to the same fixed
                                // cache file, so each call overwrites the playlist an earlier call
                                // produced. A failed write is only printed, and the local URL is
                                // still returned.
                                String fileSystemPath = Application
                                        .getInstance()
                                        .getApplicationContext().getCacheDir()
                                        .getAbsolutePath()
                                        + "/tmpfile.m3u8";
                                // FileWriter creates or truncates the file and uses the platform
                                // default charset.
                                try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileSystemPath))) {
                                    bw.write(m3u8);
                                    bw.flush();
                                    bw.close();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                // The local HttpServer is given the file path in fileStream,
                                // appended unencoded.
                                String url = "http://127.0.0.1:"
                                        + HttpServer.getInstance().getLocalPort()
                                        + "/?fileStream=" + fileSystemPath;
                                // The single replacement item carries only the proxy URL, with no
                                // duration set. The total length then comes only from the JSON
                                // duration key.
                                vecPathItem.clear();
                                VideoPathItem newItem = new VideoPathItem();
                                newItem.setItemPath(url);
                                vecPathItem.add(newItem);
                            } else if (size > 1
                                    && ("rockchip".equals(DeviceInfo.getPlatform()) || "hisi".equals(DeviceInfo.getPlatform()))) {
                                Logger.info("create", "瑞芯微或海斯方案");
                                // Same flow as the branch above with a different playlist
                                // generator. The file name and the proxy URL form are identical.
                                String m3u8 = MediaUtil
                                        .createPlayListWithDurations4Rockchip(vecPathItem);
                                String fileSystemPath = Application
                                        .getInstance()
                                        .getApplicationContext().getCacheDir()
                                        .getAbsolutePath()
                                        + "/tmpfile.m3u8";
                                try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileSystemPath))) {
                                    bw.write(m3u8);
                                    bw.flush();
                                    bw.close();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                String url = "http://127.0.0.1:"
                                        + HttpServer.getInstance().getLocalPort()
                                        + "/?fileStream=" + fileSystemPath;
                                vecPathItem.clear();
                                VideoPathItem newItem = new VideoPathItem();
                                newItem.setItemPath(url);
                                vecPathItem.add(newItem);
                            } else {
                                Logger.info("create", "默认方案");
                                // Only the first segment's path is tested. If it contains that
                                // host, the whole list is kept unrewritten.
                                if (vecPathItem.get(0).getItemPath()
                                        .contains("vdn.yunpan.cn")) {
                                    self.setItems(vecPathItem);
                                    return self;
                                } else if (vecPathItem.size() == 1
                                        && vecPathItem.get(0) != null
                                        && vecPathItem.get(0).getItemPath()
                                        .contains(".mp4")) {
                                    self.setItems(vecPathItem);
                                    return self;
                                } else {
                                    for (int i = 0; i < vecPathItem.size(); i++) {
                                        String newUrl = vecPathItem
                                                .get(i)
                                                .getItemPath()
                                                .replace(
                                                        "http://",
                                                        "http://127.0.0.1:"
                                                                + HttpServer
                                                                .getInstance()
                                                                .getLocalPort()
                                                                + "/?realUrl=http://");
                                        // header.User-Agent is read again for each segment. If
                                        // header or the key is missing, the exception is printed
                                        // and no useragent parameter is added.
                                        String ua = null;
                                        try {
                                            ua = json.getJSONObject("header")
                                                    .getString("User-Agent");
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        // The user agent is appended raw, so spaces and other
                                        // characters go into the URL unencoded.
                                        if (!TextUtils.isEmpty(ua))
                                            newUrl += ("&useragent=" + ua);
                                        // Rewrites the item in place, so the list returned by
                                        // getVideoPathItemList is itself modified.
                                        vecPathItem.get(i).setItemPath(newUrl);
                                    }
                                }
                            }
                        }

                        // Reached after the collapse, platform and proxy cases. The early returns
                        // store the list themselves before leaving.
                        self.setItems(vecPathItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSON errors are turned into this Exception. The original is printed, not
            // chained.
            throw new Exception("Json解析时出现异常");
        }
        // Without a videos key, items stays null and the other fields reflect whichever keys were
        // present.
        return self;
    }

    /**
     * Same parsing as create, without the zero-duration check. The M3U8 collapse keeps only the
     * path, so its duration stays unset. The default branch never routes paths through the local
     * proxy.
     */
    public static VideoInfo create4Home(String jsonData) throws Exception {
        VideoInfo self = new VideoInfo();

        try {
            JSONObject json = new JSONObject(jsonData);
            if (json != null) {
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    if ("title".equals(key)) {
                        self.setTitle(json.getString(key));
                    } else if ("duration".equals(key)) {
                        // Same seconds-to-milliseconds truncation as in create.
                        self.setDuration((int) (json.getDouble(key) * 1000));
                    } else if ("header".equals(key)) {
                        JSONObject jsonObject = json.getJSONObject(key);
                        String user_agent = jsonObject.getString("User-Agent");
                        self.setUser_agent(user_agent);
                    } else if ("isM3U8".equals(key)) {
                        self.setM3U8(json.getBoolean(key));
                    } else if ("videos".equals(key)) {
                        JSONArray videos = json.getJSONArray(key);
                        int size = videos.length();
                        List<VideoPathItem> vecPathItem = MediaUtil
                                .getVideoPathItemList(videos);

                        // With no zero-duration check, a multi-segment list containing
                        // zero-duration items goes straight to the platform branches here.
                        if (json.has("isM3U8")) {
                            if (json.getBoolean("isM3U8")) {
                                Logger.info("create", "M3U8方案");
                                VideoPathItem newItem = new VideoPathItem();
                                newItem.setItemPath(vecPathItem.get(0)
                                        .getItemPath());
                                vecPathItem.clear();
                                vecPathItem.add(newItem);
                            }
                        } else {
                            // These platform branches mirror those in create. They test the raw
                            // array length, and the two playlist branches share one cache file.
                            if (size > 1 && "quanzhi".equals(DeviceInfo.getPlatform())) {
                                Logger.info("create", "全志方案");
                                String playUrl = MediaUtil
                                        .createPlayList4QuanZhi(vecPathItem,
                                                "http://", ".list");
                                Logger.info("VideoItem", "全志>>playUrl=" + playUrl);
                                vecPathItem.clear();
                                VideoPathItem newItem = new VideoPathItem();
                                newItem.setItemPath(playUrl);
                                vecPathItem.add(newItem);
                            } else if (size > 1
                                    && "amlogic".equals(DeviceInfo.getPlatform())) {
                                Logger.info("create", "amlogic方案");
                                String m3u8 = MediaUtil
                                        .createPlayListWithDurations4AmSLogic(vecPathItem);
                                String fileSystemPath = Application
                                        .getInstance()
                                        .getApplicationContext().getCacheDir()
                                        .getAbsolutePath()
                                        + "/tmpfile.m3u8";
                                try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileSystemPath))) {
                                    bw.write(m3u8);
                                    bw.flush();
                                    bw.close();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                String url = "http://127.0.0.1:"
                                        + HttpServer.getInstance().getLocalPort()
                                        + "/?fileStream=" + fileSystemPath;
                                vecPathItem.clear();
                                VideoPathItem newItem = new VideoPathItem();
                                newItem.setItemPath(url);
                                vecPathItem.add(newItem);
                            } else if (size > 1
                                    && ("rockchip".equals(DeviceInfo.getPlatform()) || "hisi".equals(DeviceInfo.getPlatform()))) {
                                Logger.info("create", "瑞芯微或海斯方案");
                                String m3u8 = MediaUtil
                                        .createPlayListWithDurations4Rockchip(vecPathItem);
                                String fileSystemPath = Application
                                        .getInstance()
                                        .getApplicationContext().getCacheDir()
                                        .getAbsolutePath()
                                        + "/tmpfile.m3u8";
                                try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileSystemPath))) {
                                    bw.write(m3u8);
                                    bw.flush();
                                    bw.close();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                String url = "http://127.0.0.1:"
                                        + HttpServer.getInstance().getLocalPort()
                                        + "/?fileStream=" + fileSystemPath;
                                vecPathItem.clear();
                                VideoPathItem newItem = new VideoPathItem();
                                newItem.setItemPath(url);
                                vecPathItem.add(newItem);
                            } else {
                                Logger.info("create", "默认方案");
                                // Both outcomes store the same unmodified list. The early return
                                // for this host only skips the keys not yet visited.
                                if (vecPathItem.get(0).getItemPath()
                                        .contains("vdn.yunpan.cn")) {
                                    self.setItems(vecPathItem);
                                    return self;
                                }
                            }
                        }

                        self.setItems(vecPathItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new Exception("Json解析时出现异常");
        }
        return self;
    }

    /**
     * Level 1 writes to "m3u8_first_level" and any other value writes to "m3u8_second_level", both
     * in app-private storage. Errors are only printed. If the request fails, no file is opened, so
     * the file keeps what an earlier call wrote.
     */
    public static void downloadM3U8File(String url, Context context, int level) {
        // The two branches differ only in the target file name and the log text.
        if (level == 1) {
            InputStream stream = null;
            OutputStream out = null;
            try {
                stream = getFromUrl(url);
                if (stream != null) {
                    out = openFile(context, "m3u8_first_level");
                    if (out != null) {
                        int readed = 0;
                        // A new 512 KiB buffer is allocated for each download.
                        byte[] buff = new byte[BYTE];
                        // read fills up to BYTE bytes and only readed bytes are written, so the
                        // final partial chunk is not padded.
                        while ((readed = stream.read(buff)) != -1) {
                            Logger.log("loadLibraryFromUrl()",
                                    "正在下载中FirstLevel。。。。");
                            out.write(buff, 0, readed);
                        }
                    }
                }
                // Logged even when the request or the file open failed, so this line does not show
                // that a file was written.
                Logger.log("loadLibraryFromUrl()", "FirstLevel下载完成");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Output closes before the network stream, so buffered data reaches the file
                // first.
                closeQuietly(out);
                closeQuietly(stream);
            }
        } else {
            InputStream stream = null;
            OutputStream out = null;
            try {
                stream = getFromUrl(url);
                if (stream != null) {
                    out = openFile(context, "m3u8_second_level");
                    if (out != null) {
                        int readed = 0;
                        byte[] buff = new byte[BYTE];
                        while ((readed = stream.read(buff)) != -1) {
                            Logger.log("loadLibraryFromUrl()", "SecondLevel正在下载中。。。。");
                            out.write(buff, 0, readed);
                        }
                    }
                }
                Logger.log("loadLibraryFromUrl()", "SecondLevel下载完成");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
                closeQuietly(stream);
            }
        }
    }

    public static VideoInfo createByM3U8(String jsonData, Context context) {
        Logger.log("VideoItem", "执行createByM3U8方法");
        VideoInfo self = new VideoInfo();
        checkSecondM3u8 = 0;
        // Deleting first means a failed download leaves no stale file. openFileInput then throws
        // FileNotFoundException, which is caught below, and a VideoInfo with duration 0 is
        // returned.
        context.deleteFile("m3u8_first_level");
        downloadM3U8File(jsonData, context, 1);
        BufferedReader br = null;
        BufferedReader br2 = null;
        try {
            // in is closed through br in the finally block, including on the early null return.
            FileInputStream in = context.openFileInput("m3u8_first_level");
            br = new BufferedReader(new InputStreamReader(in));
            // An empty file yields null here, which also fails the header test.
            String line = br.readLine();
            // The header must match exactly. Any other characters on that line cause null.
            if (!"#EXTM3U".equals(line)) {
                return null;
            }
            int duration = 0;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("http://")) {
                    if (line.contains(".m3u8")) {
                        if (checkSecondM3u8 == 0) {
                            checkSecondM3u8 = 1;
                        }
                    }
                    if (checkSecondM3u8 == 1) {
                        // Same stale-file guard as for the first level. If the nested download
                        // fails, openFileInput throws and parsing ends with duration 0.
                        context.deleteFile("m3u8_second_level");
                        downloadM3U8File(line, context, 2);
                        FileInputStream in2 = context
                                .openFileInput("m3u8_second_level");
                        br2 = new BufferedReader(
                                new InputStreamReader(in2));
                        String line2 = null;
                        // A nested playlist without the "#EXTM3U" header leaves duration at 0, but
                        // a VideoInfo is still returned.
                        if ((line2 = br2.readLine()) != null) {
                            if ("#EXTM3U".equals(line2)) {
                                while ((line2 = br2.readLine()) != null) {
                                    if (line2.startsWith("#EXTINF:")) {
                                        // Each #EXTINF value is cut to whole seconds before
                                        // summing, and only the text before the first comma (any
                                        // title after it is ignored) is read. "#EXTINF:10.5," and
                                        // "#EXTINF:9.8," add 10 + 9 = 19, later stored as 19000
                                        // ms.
                                        int comma = line2.indexOf(',');
                                        duration += (int) Double
                                                .parseDouble(line2.substring("#EXTINF:".length(), comma >= 0 ? comma : line2.length()).trim());
                                    }
                                }
                                Logger.debug("VideoItem----->duration", "" + duration);
                            }
                        }
                    } else {
                        // the first playlist does not point to a nested m3u8
                        return null;
                    }
                    // Later entries of the first-level playlist are never read.
                    break;
                } else {
                    Logger.log("VideoItem", "读取数据");
                }
            }

            // duration is only set here, so an IOException earlier leaves it at 0.
            self.setDuration(duration * 1000);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(br);
            closeQuietly(br2);
        }

        // After FileNotFoundException or IOException, self is still returned rather than null.
        // Callers cannot tell a read failure from an empty playlist by the return value alone.
        return self;
    }

    /**
     * 获取视频总时长
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 设置视频时长
     */
    public void setDuration(int duration) {
        // Every setter call in this class passes milliseconds.
        this.duration = duration;
    }

    /**
     * 获取视频标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置视频标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取视频分段信息
     */
    public List<VideoPathItem> getItems() {
        return items;
    }

    /**
     * 设置视频分段信息
     */
    public void setItems(List<VideoPathItem> items) {
        // Stores the given list itself. The rewrites in create and create4Home modify that same
        // parsed list object before it is stored.
        this.items = items;
    }
}

package com.evlarix.melnedor;

import com.melnedor.tvbox.system.Application;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The segments of a play-source document and the playlists some chips play them from. Each entry
 * of "videos" is {"url": address, "duration": seconds}.
 */
class MediaUtil {

    /** Segments with their durations in milliseconds; entries without a url are skipped. */
    static List<VideoPathItem> getVideoPathItemList(JSONArray videos) throws Exception {
        List<VideoPathItem> items = new ArrayList<VideoPathItem>();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            String url = video.optString("url");
            if (url.length() == 0) {
                continue;
            }
            VideoPathItem item = new VideoPathItem();
            item.setItemPath(url);
            item.setItemDuration((int) (video.optDouble("duration", 0) * 1000));
            items.add(item);
        }
        return items;
    }

    /** A list of the segment addresses, one a line, served by the local server as prefix...suffix. */
    static String createPlayList4QuanZhi(List<VideoPathItem> items, String prefix, String suffix) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (VideoPathItem item : items) {
            sb.append(item.getItemPath()).append('\n');
        }
        String path = Application.getInstance().getCacheDir().getAbsolutePath() + "/tmpfile" + suffix;
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(sb.toString());
        }
        return prefix + "127.0.0.1:" + HttpServer.getInstance().getLocalPort() + "/?fileStream=" + path;
    }

    /** One m3u8 playlist of all segments with their durations. */
    static String createPlayListWithDurations4AmSLogic(List<VideoPathItem> items) {
        return playList(items, "");
    }

    /** The same playlist, with a discontinuity mark between segments. */
    static String createPlayListWithDurations4Rockchip(List<VideoPathItem> items) {
        return playList(items, "#EXT-X-DISCONTINUITY\n");
    }

    private static String playList(List<VideoPathItem> items, String between) {
        int target = 0;
        for (VideoPathItem item : items) {
            target = Math.max(target, (item.getItemDuration() + 999) / 1000);
        }
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + target + "\n");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(between);
            }
            sb.append(String.format(Locale.US, "#EXTINF:%.3f,\n", items.get(i).getItemDuration() / 1000.0));
            sb.append(items.get(i).getItemPath()).append('\n');
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }
}

/*
 * Builds one HttpCommand per server endpoint. Every builder creates a new GET command that is
 * cacheable, gzip-enabled and not a download. It tags the command with an HttpTag so the response
 * can be routed, then sets the endpoint URL and adds the query parameters. Nothing is sent here;
 * each method only returns the configured command. Only the report request uses
 * QueryStringRequest, which appends its parameters to the URL.
 */
package com.melnedor.tvbox.api;

import android.net.Uri;
import android.text.TextUtils;

import com.melnedor.tvbox.command.HttpCommand;
import com.melnedor.tvbox.command.HttpTagDispatch;
import com.melnedor.tvbox.utils.DeviceInfo;
import com.melnedor.tvbox.utils.UrlSigner;
import com.qihoo.tvstore.config.ApiUrls;

/**
 * HTTP 请求工厂：负责拼接各个服务端接口的 URL 和 GET 参数，
 * 并返回可提交给公共请求队列的 {@link HttpCommand}。
 */
public class RequestFactory {

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still produce a
     * single instance.
     */
    private static RequestFactory mInstance = null;

    private RequestFactory() {
    }

    public static synchronized RequestFactory getInstance() {
        if (mInstance == null) {
            mInstance = new RequestFactory();
        }
        return mInstance;
    }

    /**
     * 播放数据请求
     */
    public HttpCommand buildPlayDataRequest(String id, String cat,
                                           String site, String index, String fp) {

        HttpCommand cmd = new HttpCommand();
        cmd.setCacheable(true);
        cmd.setGzipEnabled(true);
        cmd.setDownload(false);

        cmd.setHttpTag(HttpTagDispatch.HttpTag.PLAY_DATA);
        cmd.setMethod("GET");

        cmd.setUrl(ApiUrls.PLAY_DATA_URL);

        cmd.addParam("id", id);
        cmd.addParam("cat", cat);
        cmd.addParam("site", site);
        cmd.addParam("index", index);
        cmd.addParam("fp", fp);

        return cmd;
    }

    /**
     * 综艺列表数据请求
     */
    public HttpCommand buildVarietyShowRequest(String id, String cat,
                                                String site, String from, String count
                                                ,String fp) {

        HttpCommand cmd = new HttpCommand();
        cmd.setCacheable(true);
        cmd.setGzipEnabled(true);
        cmd.setDownload(false);

        cmd.setHttpTag(HttpTagDispatch.HttpTag.VARIETY_SHOW_VIDEO);
        cmd.setMethod("GET");

        cmd.setUrl(ApiUrls.VARIETY_URL);

        cmd.addParam("id", id);
        cmd.addParam("cat", cat);
        cmd.addParam("site", site);
        cmd.addParam("from", from);
        cmd.addParam("count", count);
        cmd.addParam("fp", fp);

        return cmd;
    }

    /**
     * 播放源请求
     */
    public HttpCommand buildPlaySitesRequest(String id, String fp) {

        HttpCommand cmd = new HttpCommand();
        cmd.setCacheable(true);
        cmd.setGzipEnabled(true);
        cmd.setDownload(false);

        cmd.setHttpTag(HttpTagDispatch.HttpTag.PLAY_SITES);
        cmd.setMethod("GET");

        cmd.setUrl(ApiUrls.PLAY_SITES_URL);

        cmd.addParam("id", id);
        // The cpu parameter carries the device key from DeviceInfo rather than a caller argument.
        cmd.addParam("cpu", DeviceInfo.getDeviceKey());
        cmd.addParam("fp", fp);

        return cmd;
    }

    /**
     * 播放链接请求
     */
    public HttpCommand buildPlaySourceRequest(String key, String quality,
                                              String p4, String fp) {

        HttpCommand cmd = new HttpCommand();
        cmd.setCacheable(true);
        cmd.setGzipEnabled(true);
        cmd.setDownload(false);

        cmd.setHttpTag(HttpTagDispatch.HttpTag.PLAY_SOURCE);
        cmd.setMethod("GET");
        // The URL is the key itself followed by whatever UrlSigner.buildSignedUrl returns for that
        // same key.
        String url = key
                + UrlSigner.buildSignedUrl(key);
        cmd.setUrl(url);

        cmd.addParam("quality", quality);
        cmd.addParam("fp", fp);

        // p4 形如 a=1&b=2，拆开后逐个加入请求参数
        if (!TextUtils.isEmpty(p4)) {
            // A piece counts only if it contains an '='. Pieces such as "flag", or the empty piece
            // in "a=1&&b=2", are dropped.
            String[] p4s = p4.split("&");
            if (p4s != null && p4s.length > 0) {
                for (int i = 0; i < p4s.length; i++) {
                    String p4str = p4s[i];
                    if (!TextUtils.isEmpty(p4str) && p4str.contains("=")) {
                        // Limit 2 splits at the first '=' only, so "b=x=y" gives name "b" and
                        // value "x=y". '+' is turned into a space before Uri.decode because
                        // Uri.decode leaves '+' as is, so "q=a+b%21" yields "a b!".
                        String[] pair = p4str.split("=", 2);
                        // The value is query text already: decoded here, as HttpCommand encodes it.
                        cmd.addParam(pair[0], Uri.decode(pair[1].replace('+', ' ')));
                    }
                }
            }
        }

        return cmd;
    }

    public HttpCommand buildReportRequest(String id, String type, String e,
                                          String f, String qua, String url, String pt, String et, String ec,
                                          String rnd) {

        // QueryStringRequest puts the parameters into the URL through its buildUrl override,
        // unlike the plain HttpCommand used by the other builders.
        HttpCommand cmd = new QueryStringRequest();
        cmd.setCacheable(true);
        cmd.setGzipEnabled(true);
        cmd.setDownload(false);

        cmd.setHttpTag(HttpTagDispatch.HttpTag.REPORT);
        cmd.setMethod("GET");

        cmd.setUrl(ApiUrls.PLAY_REPORT_URL);

        // id, type, f and qua are sent only when non-empty. e, url, pt, et, ec and rnd are added
        // whatever their value.
        if (!TextUtils.isEmpty(id)) {
            cmd.addParam("id", id);
        }

        if (!TextUtils.isEmpty(type)) {
            cmd.addParam("type", type);
        }

        // fqtg is the fixed value "2", and mod carries the device key.
        cmd.addParam("fqtg", "2");
        cmd.addParam("mod", DeviceInfo.getDeviceKey());

        cmd.addParam("e", e);

        if (!TextUtils.isEmpty(f)) {
            cmd.addParam("f", f);
        }

        if (!TextUtils.isEmpty(qua)) {
            cmd.addParam("qua", qua);
        }

        cmd.addParam("url", url);

        cmd.addParam("pt", pt);

        cmd.addParam("et", et);

        cmd.addParam("ec", ec);

        cmd.addParam("rnd", rnd);

        return cmd;
    }
}

package com.melnedor.tvbox.command;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** 一次HTTP请求：地址、方法、参数和标签 */
public class HttpCommand {
    private static final AtomicLong sequence = new AtomicLong();
    private final String id = String.valueOf(sequence.incrementAndGet());
    private String url;
    private String method = "GET";
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private HttpTagDispatch.HttpTag httpTag;
    private boolean cacheable;
    private boolean gzipEnabled;
    private boolean download;
    private volatile boolean cancelled;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public HttpTagDispatch.HttpTag getHttpTag() {
        return httpTag;
    }

    public void setHttpTag(HttpTagDispatch.HttpTag httpTag) {
        this.httpTag = httpTag;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }

    public void setGzipEnabled(boolean gzipEnabled) {
        this.gzipEnabled = gzipEnabled;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void cancel(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Appends the params to the URL, values URL-encoded as UTF-8, after "?" or, when the URL already has a query,
     * after "&".
     */
    protected void buildUrl() {
        if (params.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : encodeValue(entry.getValue()));
        }
        url = sb.toString();
    }

    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The URL with the params added; called once per command, by the engine that sends it. */
    public String getRequestUrl() {
        buildUrl();
        return url;
    }
}

// Stands in for the missing org.seldefen.lib library: sends HTTP requests and downloads on a small shared pool.
package org.seldefen.lib;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.seldefen.lib.http.HttpCache;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.RequestParams;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class HttpClient {

    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private int timeout = 15 * 1000;
    private long expiry = HttpCache.getDefaultExpiry();
    private final java.util.List<HttpHandler<?>> handlers = new java.util.ArrayList<HttpHandler<?>>();

    public HttpClient() {
    }

    public HttpClient(int timeout) {
        this.timeout = timeout;
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, HttpCallback<T> callback) {
        return send(method, url, null, callback);
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, HttpCallback<T> callback) {
        return start(new HttpHandler<T>(method, url, params, callback, null, false, timeout, expiry, POOL));
    }

    public <T> HttpHandler<T> request(HttpMethod method, String url, HttpCallback<T> callback) {
        return send(method, url, null, callback);
    }

    public <T> HttpHandler<T> request(HttpMethod method, String url, RequestParams params, HttpCallback<T> callback) {
        return send(method, url, params, callback);
    }

    public HttpHandler<File> download(String url, String target, HttpCallback<File> callback) {
        return download(url, target, false, false, callback);
    }

    /** With autoResume an existing target is continued with a Range request and appended to. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            HttpCallback<File> callback) {
        return start(new HttpHandler<File>(HttpMethod.GET, url, null, callback, target, autoResume, timeout, expiry, POOL));
    }

    private <T> HttpHandler<T> start(HttpHandler<T> handler) {
        synchronized (handlers) {
            for (java.util.Iterator<HttpHandler<?>> it = handlers.iterator(); it.hasNext();) {
                HttpHandler.State state = it.next().getState();
                if (state == HttpHandler.State.SUCCESS || state == HttpHandler.State.FAILURE || state == HttpHandler.State.STOPPED) {
                    it.remove();
                }
            }
            handlers.add(handler);
        }
        return handler;
    }

    public HttpClient configCacheExpiry(long expiry) {
        this.expiry = expiry;
        return this;
    }

    public HttpClient setCacheExpiry(long expiry) {
        return configCacheExpiry(expiry);
    }

    public HttpClient setThreadPoolSize(int size) {
        synchronized (POOL) {
            if (size > POOL.getMaximumPoolSize()) {
                POOL.setMaximumPoolSize(size);
                POOL.setCorePoolSize(size);
            } else if (size > 0) {
                POOL.setCorePoolSize(size);
                POOL.setMaximumPoolSize(size);
            }
        }
        return this;
    }

    public HttpClient setTimeout(long timeout) {
        this.timeout = (int) timeout;
        return this;
    }

    /** Shutting down its connection manager cancels this client's requests. */
    public org.apache.http.client.HttpClient getHttpClient() {
        return new DefaultHttpClient(new BasicClientConnectionManager() {
            @Override
            public void shutdown() {
                super.shutdown();
                synchronized (handlers) {
                    for (HttpHandler<?> handler : handlers) {
                        handler.cancel();
                    }
                }
            }
        });
    }
}

// Stands in for the missing org.seldefen.lib library: one request over HttpURLConnection, its state, pause/cancel, callbacks on the main thread.
package org.seldefen.lib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

import org.apache.http.NameValuePair;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;
import org.seldefen.lib.http.exception.HttpException;
import org.seldefen.lib.http.util.ConnectionUtils;
import org.seldefen.lib.http.util.IOUtils;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), STOPPED(4), SUCCESS(5), INSTALL(6);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shared with HttpClient: GET bodies by url. */
    public static final HttpCache CACHE = new HttpCache();

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final HttpCallback<T> callback;
    private final String target;
    private final boolean autoResume;
    private final int timeout;
    private final long expiry;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    /** target null: the body is read as a String; else it is saved to that file. */
    public HttpHandler(HttpMethod method, String url, RequestParams params, HttpCallback<T> callback,
            String target, boolean autoResume, int timeout, long expiry, Executor pool) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.target = target;
        this.autoResume = autoResume;
        this.timeout = timeout;
        this.expiry = expiry;
        post(new Runnable() {
            public void run() {
                callback.onWaiting();
                callback.onStart();
            }
        });
        pool.execute(this);
    }

    public State getState() {
        return state;
    }

    public HttpCallback<T> getCallback() {
        return callback;
    }

    public HttpCallback<T> getRequestCallBack() {
        return callback;
    }

    public HttpCallback<T> getRequestCallback() {
        return callback;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the request; the callback's onCancel runs on the main thread. */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        state = State.STOPPED;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        Runnable stopped = new Runnable() {
            public void run() {
                callback.onCancel();
            }
        };
        // Cancelled from the main thread, the callback hears it at once (callers clear their state right after).
        if (callback != null && Looper.myLooper() == Looper.getMainLooper()) {
            stopped.run();
        } else {
            post(stopped);
        }
    }

    public void pause() {
        cancel();
    }

    private void post(Runnable r) {
        if (callback != null) {
            MAIN.post(r);
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        state = State.STARTED;
        post(new Runnable() {
            public void run() {
                if (!cancelled) {
                    callback.onFinish();
                }
            }
        });
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            String key = method.toString() + " " + url;
            String cached = target == null && CACHE.isCacheable(method.toString()) ? CACHE.get(key) : null;
            if (cached != null) {
                succeed((T) cached);
                return;
            }
            String body = null;
            if (params != null && !params.fields.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (NameValuePair field : params.fields) {
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getName(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
                }
                body = sb.toString();
            }
            String address = method == HttpMethod.GET && body != null ? url + (url.contains("?") ? "&" : "?") + body : url;
            ConnectionUtils.prepare();
            conn = (HttpURLConnection) new URL(address).openConnection();
            connection = conn;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.toString());
            if (params != null) {
                for (NameValuePair header : params.headers) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
            }
            File file = target == null ? null : new File(target);
            long done = autoResume && file.isFile() ? file.length() : 0;
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            if (method == HttpMethod.POST && body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            int status = conn.getResponseCode();
            if (status == 416 && done > 0) {
                succeed((T) file);
                return;
            }
            if (status >= 300) {
                throw new HttpException(status, conn.getResponseMessage(), null);
            }
            if (status != 206) {
                done = 0;
            }
            long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
            in = conn.getInputStream();
            if (file != null) {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file, done > 0);
            } else {
                out = new ByteArrayOutputStream();
            }
            state = State.LOADING;
            long current = done;
            long interval = callback == null ? Long.MAX_VALUE : callback.getProgressInterval();
            long lastNotice = 0;
            byte[] buffer = new byte[8192];
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (file != null && now - lastNotice >= interval) {
                    lastNotice = now;
                    loading(Math.max(total, current), current);
                }
            }
            out.flush();
            if (cancelled) {
                return;
            }
            if (file != null) {
                loading(Math.max(total, current), current);
                succeed((T) file);
            } else {
                String text = ((ByteArrayOutputStream) out).toString("UTF-8");
                if (CACHE.isCacheable(method.toString())) {
                    CACHE.put(key, text, expiry);
                }
                succeed((T) text);
            }
        } catch (Throwable t) {
            if (cancelled) {
                return;
            }
            final HttpException error = t instanceof HttpException ? (HttpException) t : new HttpException(0, t.toString(), t);
            state = State.FAILURE;
            post(new Runnable() {
                public void run() {
                    callback.onFailure(error, error.getMessage());
                }
            });
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void loading(final long total, final long current) {
        post(new Runnable() {
            public void run() {
                if (!cancelled) {
                    callback.onLoading(total, current, false);
                }
            }
        });
    }

    private void succeed(T value) {
        state = State.SUCCESS;
        final ResponseInfo<T> response = new ResponseInfo<T>(value);
        post(new Runnable() {
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}

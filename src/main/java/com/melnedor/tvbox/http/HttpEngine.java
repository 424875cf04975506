package com.melnedor.tvbox.http;

import com.melnedor.tvbox.command.HttpCommand;
import com.melnedor.tvbox.model.HttpResult;
import com.melnedor.tvbox.system.Application;
import com.melnedor.tvbox.utils.GzipUtils;
import com.melnedor.tvbox.utils.Logger;
import com.melnedor.tvbox.utils.NetworkUtils;

import org.apache.http.HttpHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Sends one HttpCommand and returns its status and body. */
public abstract class HttpEngine {

    public enum HttpCode {
        STATUS_OK, ERROR_NO_CONNECT, ERROR_NO_REGISTER, ERROR_NET_ACCESS, ERROR_NET_TIMEOUT,
        ERROR_SERVICE_ACCESS, SYSTEM_CANCELLED
    }

    private static final int TIMEOUT = 20000;
    protected final HttpCommand command;

    protected HttpEngine(HttpCommand command) {
        this.command = command;
    }

    /** The address to open. */
    protected abstract String url();

    /** The request body, or null for none. */
    protected byte[] body() {
        return null;
    }

    /** The params as a form-encoded string. */
    protected String formParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : command.getParams().entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            Logger.error(e.toString(), e);
        }
        return sb.toString();
    }

    /**
     * Blocks until the server answers. A refused or unreachable connection gives ERROR_NO_CONNECT,
     * a timeout ERROR_NET_TIMEOUT, a status other than 200 ERROR_SERVICE_ACCESS; the body is
     * un-gzipped when the server sent it gzipped.
     */
    public HttpResult execute() {
        HttpResult result = new HttpResult();
        HttpURLConnection conn = null;
        try {
            URL target = new URL(url());
            HttpHost apnProxy = NetworkUtils.getApnProxy(Application.getInstance());
            if (apnProxy != null) {
                conn = (HttpURLConnection) target.openConnection(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(apnProxy.getHostName(), apnProxy.getPort())));
            } else {
                conn = (HttpURLConnection) target.openConnection();
            }
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(command.getMethod().toUpperCase());
            conn.setUseCaches(command.isCacheable());
            if (command.isGzipEnabled()) {
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }
            byte[] body = body();
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                result.setCode(HttpCode.ERROR_SERVICE_ACCESS);
                return result;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            byte[] data = bytes.toByteArray();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                data = GzipUtils.gunzip(data);
            }
            result.setCode(HttpCode.STATUS_OK);
            result.setBody(data);
        } catch (SocketTimeoutException e) {
            result.setCode(HttpCode.ERROR_NET_TIMEOUT);
        } catch (ConnectException e) {
            result.setCode(HttpCode.ERROR_NO_CONNECT);
        } catch (Exception e) {
            Logger.error(e.toString(), e);
            result.setCode(HttpCode.ERROR_NET_ACCESS);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}

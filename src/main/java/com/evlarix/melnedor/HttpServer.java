package com.evlarix.melnedor;

import com.melnedor.tvbox.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The local proxy the player's MediaPlayer reads from, on a loopback port.
 * "/?realUrl=ADDRESS[&useragent=UA]" fetches ADDRESS with that User-Agent (and the player's Range)
 * and passes status, headers and body through; "/?fileStream=PATH" serves a local file.
 * Both parameters are taken as written, unencoded, as the callers append them.
 */
public class HttpServer {
    private static final String TAG = "HttpServer";
    private static HttpServer instance;
    private ServerSocket serverSocket;
    private final List<Socket> clients = new ArrayList<Socket>();

    public static synchronized HttpServer getInstance() {
        if (instance == null) {
            instance = new HttpServer();
        }
        return instance;
    }

    private HttpServer() {
        try {
            serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread acceptThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, TAG);
            acceptThread.setDaemon(true);
            acceptThread.start();
        } catch (IOException e) {
            Logger.logException(TAG, e.toString(), e);
        }
    }

    public int getLocalPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    /** Playback ended: open transfers are closed and the playlist files in the cache are deleted. */
    public void reset() {
        synchronized (clients) {
            for (Socket socket : clients) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
            clients.clear();
        }
        try {
            File cache = com.melnedor.tvbox.system.Application.getInstance().getCacheDir();
            new File(cache, "tmpfile.m3u8").delete();
            new File(cache, "tmpfile.list").delete();
        } catch (Exception e) {
            Logger.logException(TAG, e.toString(), e);
        }
    }

    private void acceptLoop() {
        while (true) {
            try {
                final Socket socket = serverSocket.accept();
                synchronized (clients) {
                    clients.add(socket);
                }
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, TAG);
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                Logger.logException(TAG, e.toString(), e);
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String requestLine = readLine(in);
            String range = null;
            String line;
            while ((line = readLine(in)) != null && line.length() > 0) {
                if (line.toLowerCase(Locale.US).startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            String target = requestLine == null ? "" : requestLine.split(" ")[1];
            OutputStream out = socket.getOutputStream();
            int query = target.indexOf('?');
            String params = query < 0 ? "" : target.substring(query + 1);
            if (params.startsWith("realUrl=")) {
                String realUrl = params.substring("realUrl=".length());
                String userAgent = null;
                int ua = realUrl.lastIndexOf("&useragent=");
                if (ua >= 0) {
                    userAgent = realUrl.substring(ua + "&useragent=".length());
                    realUrl = realUrl.substring(0, ua);
                }
                proxy(realUrl, userAgent, range, out);
            } else if (params.startsWith("fileStream=")) {
                sendFile(new File(params.substring("fileStream=".length())), out);
            } else {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            }
            out.flush();
        } catch (IOException e) {
            Logger.debug(TAG, e.toString());
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
            synchronized (clients) {
                clients.remove(socket);
            }
        }
    }

    private void proxy(String realUrl, String userAgent, String range, OutputStream out) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(realUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (userAgent != null && userAgent.length() > 0) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        if (range != null) {
            conn.setRequestProperty("Range", range);
        }
        int status = conn.getResponseCode();
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + conn.getResponseMessage() + "\r\n");
        for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
            String key = conn.getHeaderFieldKey(i);
            if (!"connection".equalsIgnoreCase(key) && !"transfer-encoding".equalsIgnoreCase(key)) {
                head.append(key).append(": ").append(conn.getHeaderField(i)).append("\r\n");
            }
        }
        head.append("Connection: close\r\n\r\n");
        InputStream body = null;
        try {
            out.write(head.toString().getBytes("UTF-8"));
            body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (body != null) {
                copy(body, out);
            }
        } finally {
            conn.disconnect();
            if (body != null) {
                body.close();
            }
        }
    }

    private void sendFile(File file, OutputStream out) throws IOException {
        File cache = com.melnedor.tvbox.system.Application.getInstance().getCacheDir();
        if (!file.isFile() || !file.getCanonicalPath().startsWith(cache.getCanonicalPath() + File.separator)) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            return;
        }
        String type = file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "text/plain";
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + file.length()
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }
}

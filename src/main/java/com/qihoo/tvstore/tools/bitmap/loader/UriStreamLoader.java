/*
 * Copies the bytes behind a URI into the caller's output stream and returns an expiry time, or -1
 * on failure or cancellation. The URI prefix picks the source: a leading slash means a local file,
 * "assets/" means a bundled asset, and anything else is opened as a URL connection.
 */
package com.qihoo.tvstore.tools.bitmap.loader;

import com.qihoo.tvstore.tools.BitmapLoadTask;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.seldefen.lib.http.util.ConnectionUtils;
import org.seldefen.lib.http.util.IOUtils;

public class UriStreamLoader extends StreamLoader {
    @Override
    public long load(String uri, OutputStream outputStream,
                     BitmapLoadTask<?> task) {
        long expires = -1;
        if (task == null || task.isCancelled()
                || task.getAttachedView() == null) {
            return expires;
        }
        ConnectionUtils.prepare();

        BufferedInputStream bufferedInputStream = null;
        try {
            // real size of input stream
            long contentLength;

            if (uri.startsWith("/")) {
                FileInputStream fin = new FileInputStream(uri);
                contentLength = fin.available();
                bufferedInputStream = new BufferedInputStream(fin);
                expires = System.currentTimeMillis() + getCacheDuration();
            } else if (uri.startsWith("assets/")) {
                // substring(7) drops the seven-character "assets/" prefix, so "assets/img/a.png"
                // opens "img/a.png".
                InputStream in = getContext().getAssets().open(uri.substring(7, uri.length()));
                contentLength = in.available();
                bufferedInputStream = new BufferedInputStream(in);
                expires = Long.MAX_VALUE;
            } else {
                URL url = new URL(uri);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(getConnectTimeout());
                conn.setReadTimeout(getReadTimeout());
                bufferedInputStream = new BufferedInputStream(
                        conn.getInputStream());
                // getExpiration gives 0 when the response has no expiry. That value, or any time
                // already in the past, is replaced by now plus the cache duration.
                expires = conn.getExpiration();
                if (expires < System.currentTimeMillis()) {
                    expires = System.currentTimeMillis() + getCacheDuration();
                }
                // This may be -1 when the server sends no length, and it is passed to
                // reportProgress unchanged.
                contentLength = conn.getContentLength();
            }

            long downloadedLength = 0;

            // Opening the source may take time, so the task is checked again before copying
            // starts. The finally block still closes the input on this early return.
            if (task.isCancelled()
                    || task.getAttachedView() == null) {
                expires = -1;
                return expires;
            }

            byte[] buffer = new byte[4096];
            while (true) {
                int num = bufferedInputStream.read(buffer);
                if (num == -1) {
                    break;
                }
                outputStream.write(buffer, 0, num);
                downloadedLength += num;
                if (task.isCancelled()
                        || task.getAttachedView() == null) {
                    expires = -1;
                    return expires;
                }
                task.reportProgress(contentLength, downloadedLength);
            }
            // The output stream is only flushed, not closed, because the caller owns it.
            outputStream.flush();

        } catch (Throwable e) {
            // Any failure yields -1, even one that happens after some bytes were written. Those
            // partial bytes stay in the output stream.
            expires = -1;
        } finally {
            IOUtils.closeQuietly(bufferedInputStream);
        }
        return expires;
    }
}

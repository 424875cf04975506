// Stands in for the missing org.seldefen.lib library (images): fetch over HTTP into a file cache, decode with BitmapFactory, memory cache.
package com.qihoo.tvstore.tools.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.qihoo.tvstore.tools.BitmapWorkerTask;
import com.qihoo.tvstore.tools.bitmap.core.ImageSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.seldefen.lib.http.util.ConnectionUtils;
import org.seldefen.lib.http.util.IOUtils;

public class BitmapEngine {
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3);

    private final File dir;
    private LruCache<String, Bitmap> memory;
    private long diskCacheSize = 50L * 1024 * 1024;

    public BitmapEngine(Context context, String diskCachePath) {
        dir = diskCachePath != null ? new File(diskCachePath) : new File(context.getCacheDir(), "images");
        setMemoryCacheSize(4 * 1024 * 1024);
    }

    public void setMemoryCacheSize(int bytes) {
        memory = new LruCache<String, Bitmap>(bytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setDiskCacheSize(int bytes) {
        diskCacheSize = bytes;
    }

    public BitmapEngine getBitmapCache() {
        return this;
    }

    public Executor getExecutor() {
        return EXECUTOR;
    }

    public Bitmap getBitmapFromMemCache(String uri, BitmapDisplayConfig config) {
        return memory.get(uri);
    }

    public Bitmap getBitmapFromDiskCache(String uri, BitmapDisplayConfig config) {
        File file = file(uri);
        return file.isFile() ? decode(uri, file, config) : null;
    }

    /** Fetches the image into the file cache (progress to the task), then decodes it. */
    public Bitmap downloadBitmap(String uri, BitmapDisplayConfig config, BitmapWorkerTask<?> task) {
        if (uri.startsWith("/")) {
            return decode(uri, new File(uri), config);
        }
        File file = file(uri);
        File part = new File(file.getPath() + ".part");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            dir.mkdirs();
            ConnectionUtils.prepare();
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() >= 300) {
                return null;
            }
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (task.isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, n);
                current += n;
                task.onProgress(current, total);
            }
            out.close();
            if (!part.renameTo(file)) {
                return null;
            }
            trim();
            return decode(uri, file, config);
        } catch (Throwable e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            part.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private Bitmap decode(String uri, File file, BitmapDisplayConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        ImageSize max = config.getMaxSize();
        if (!config.isShowOriginal() && max != null && max.getWidth() > 0 && max.getHeight() > 0) {
            options.inJustDecodeBounds = true;
            decodeStream(file, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= max.getWidth() && options.outHeight / (sample * 2) >= max.getHeight()) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = decodeStream(file, options);
        if (bitmap != null) {
            memory.put(uri, bitmap);
        }
        return bitmap;
    }

    private static Bitmap decodeStream(File file, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new java.io.BufferedInputStream(new java.io.FileInputStream(file));
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Throwable e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private File file(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte x : digest) {
                name.append(String.format("%02x", x));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(uri.hashCode()));
        }
    }

    /** Deletes the oldest files while the file cache is over its size. */
    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File z) {
                return Long.compare(a.lastModified(), z.lastModified());
            }
        });
        for (int i = 0; size > diskCacheSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public void clearCache() {
        memory.evictAll();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public void removeFromCache(String uri) {
        memory.remove(uri);
        file(uri).delete();
    }

    public void recycle(String uri) {
        memory.remove(uri);
    }

    /** Drops the decoded bitmaps held in memory; the file cache stays. */
    public void close() {
        memory.evictAll();
    }
}

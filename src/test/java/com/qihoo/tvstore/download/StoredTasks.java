package com.qihoo.tvstore.download;

import android.content.Context;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.info.parse.DetailParse;
import com.qihoo.tvstore.utils.CommonParams;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.seldefen.lib.DbManager;
import org.seldefen.lib.http.HttpHandler;

/** Download tasks as an earlier run of the app left them: a stored record and the bytes it got. */
public final class StoredTasks {
    public static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The app's detail reply from the server. */
    public static DetailInfo detail(String appid) throws Exception {
        return new DetailParse().parse(new String(get(String.format(ApiUrls.DETAIL_URL, appid)), StandardCharsets.UTF_8));
    }

    /** Stores a task of appid with the first done bytes of its file, then the app's process ends (the host stops its service). */
    public static DownloadInfo store(Host host, Context context, String appid, HttpHandler.State state, int versionCode, int done) throws Exception {
        DetailInfo detail = detail(appid);
        DownloadManager manager = DownloadService.getDownloadManager(context);
        host.settle(0);
        byte[] apk = get(detail.data.link);
        String path = manager.selectDownloadDir(apk.length) + CommonParams.md5(detail.data.link)
                + (done < apk.length ? ".apk_temporary" : ".apk");
        Files.createDirectories(Paths.get(path).getParent());
        Files.write(Paths.get(path), Arrays.copyOf(apk, done));
        DownloadInfo task = new DownloadInfo();
        task.setDownloadUrl(detail.data.link + "&from=local");
        task.setFileName(detail.data.name);
        task.setFileSavePath(path);
        task.setFileId(appid);
        task.setFileDes(detail.data.cate);
        task.setPackageName(detail.data.package_name);
        task.setMd5(detail.data.md5);
        task.setVersionCode(versionCode);
        task.setAutoResume(true);
        task.setAutoRename(true);
        task.setAutoOpen(true);
        task.setState(state);
        task.setProgress(done);
        task.setFileLength(apk.length);
        DbManager.create(context).save(task);
        host.stopServices();
        return task;
    }
}

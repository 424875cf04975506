// Stands in for the missing org.seldefen.lib library (HttpClient under another name).
package org.seldefen.lib;

import java.io.File;

import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.callback.HttpCallback;

public class HttpUtils extends HttpClient {
    public HttpHandler<File> download(String url, String target, boolean autoResume, HttpCallback<File> callback) {
        return download(url, target, autoResume, false, callback);
    }
}

// Stands in for the missing org.seldefen.lib library (HttpClient under another name).
package org.seldefen.lib;

import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.RequestParams;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class HttpHelper extends HttpClient {
    public <T> HttpHandler<T> sendRequest(HttpMethod method, String url, HttpCallback<T> callback) {
        return send(method, url, callback);
    }

    public <T> HttpHandler<T> sendWithParams(HttpMethod method, String url, RequestParams params, HttpCallback<T> callback) {
        return send(method, url, params, callback);
    }
}

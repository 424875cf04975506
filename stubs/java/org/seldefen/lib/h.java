// Stands in for the missing org.seldefen.lib library (HttpClient under its short name).
package org.seldefen.lib;

import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.a.d;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class h extends HttpClient {
    public h() {
    }

    public h(int timeout) {
        super(timeout);
    }

    public <T> HttpHandler<T> a(HttpMethod method, String url, d<T> callback) {
        return send(method, url, callback);
    }
}

// Stands in for the missing org.seldefen.lib library (the request callback under its short names).
package org.seldefen.lib.http.a;

import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.ResponseInfo;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.e;
import org.seldefen.lib.http.exception.HttpException;

public abstract class d<T> extends HttpCallback<T> {
    /** started */
    public void a() {
    }

    /** progress */
    public void a(long total, long current, boolean uploading) {
    }

    public void a(e<T> response) {
    }

    public void a(ResponseInfo<T> response) {
        a((e<T>) response);
    }

    public abstract void a(HttpException error, String msg);

    /** stopped */
    public void c() {
    }

    @Override
    public void onStart() {
        a();
    }

    @Override
    public void onLoading(long total, long current, boolean uploading) {
        a(total, current, uploading);
    }

    @Override
    public void onSuccess(HttpResponse<T> response) {
        a((ResponseInfo<T>) response);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        a(error, msg);
    }

    @Override
    public void onCancel() {
        c();
    }
}

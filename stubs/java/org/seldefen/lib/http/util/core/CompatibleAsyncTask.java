// Stands in for the missing org.seldefen.lib library: a background task (c = work, b(R) = done, a(R) = cancelled, b/f = progress).
package org.seldefen.lib.http.util.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class CompatibleAsyncTask<P, Pr, R> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    protected abstract R c(P... params);

    protected void b(R result) {
    }

    protected void a(R result) {
    }

    protected void b(Pr... values) {
    }

    protected final void f(final Pr... values) {
        if (!cancelled) {
            MAIN.post(new Runnable() {
                public void run() {
                    b(values);
                }
            });
        }
    }

    public final boolean h() {
        return cancelled;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean a(boolean mayInterrupt) {
        cancelled = true;
        return true;
    }

    public final CompatibleAsyncTask<P, Pr, R> a(Executor executor, final P... params) {
        executor.execute(new Runnable() {
            public void run() {
                final R result = cancelled ? null : c(params);
                MAIN.post(new Runnable() {
                    public void run() {
                        if (cancelled) {
                            a(result);
                        } else {
                            b(result);
                        }
                    }
                });
            }
        });
        return this;
    }
}

// Stands in for the missing org.seldefen.lib library: a background task, run on a given executor, with its results on the main thread.
package org.seldefen.lib.http.util.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class CompatibleAsyncTask<P, Pr, R> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    protected abstract R doInBackground(P... params);

    protected void onPostExecute(R result) {
    }

    protected void onCancelled(R result) {
    }

    protected void onProgressUpdate(Pr... values) {
    }

    protected final void publishProgress(final Pr... values) {
        if (!cancelled) {
            MAIN.post(new Runnable() {
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        return true;
    }

    public final CompatibleAsyncTask<P, Pr, R> executeOnExecutor(Executor executor, final P... params) {
        executor.execute(new Runnable() {
            public void run() {
                final R result = cancelled ? null : doInBackground(params);
                MAIN.post(new Runnable() {
                    public void run() {
                        if (cancelled) {
                            onCancelled(result);
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }
}

/*
 * Receives the result of freeStorageAndNotify and, whatever packageName or success flag arrives,
 * ends the clear phase through notifyFailure.
 */
package com.qihoo.tvstore.opti.clear.pkgcache;

import android.content.pm.IPackageDataObserver;

class RemoveDataObserver extends IPackageDataObserver.Stub {
    final PackageCacheClearer clearer;
    RemoveDataObserver(PackageCacheClearer clearer) {
        this.clearer = clearer;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        clearer.notifyFailure();
    }
}

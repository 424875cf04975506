package com.qihoo.tvstore.opti.clean.cache;

import android.content.pm.IPackageDataObserver;

/**
 * Receives the result of freeStorageAndNotify and ends its PackageCacheClear's clear step.
 */
class FreeStorageObserver extends IPackageDataObserver.Stub {
    final PackageCacheClear owner;

    FreeStorageObserver(PackageCacheClear clear) {
        owner = clear;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        owner.notifyError();
    }
}

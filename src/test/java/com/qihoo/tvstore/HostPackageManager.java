package com.qihoo.tvstore;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's package sizes and cache trimming for the host: a package without sizes given through
 * ShadowPackageManager.addPackage(info, stats) reports empty sizes, as a device does, and
 * freeStorageAndNotify empties the caches and calls its observer back.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {
    /** The sizes asked of freeStorageAndNotify, last one first: how the app reached the device. */
    public static final java.util.List<Long> freeStorageRequests = new java.util.ArrayList<>();

    private static Map<String, PackageStats> stats() {
        return ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
    }

    @Implementation
    protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
        PackageStats known = stats().get(packageName);
        final PackageStats result = known != null ? new PackageStats(known) : new PackageStats(packageName);
        final IPackageStatsObserver callback = (IPackageStatsObserver) observer;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.onGetStatsCompleted(result, true);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Implementation
    protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
        freeStorageAndNotify(null, freeStorageSize, observer);
    }

    @Implementation
    protected void freeStorageAndNotify(String volumeUuid, long freeStorageSize, IPackageDataObserver observer) {
        freeStorageRequests.add(0, freeStorageSize);
        for (PackageStats s : stats().values()) {
            s.cacheSize = 0;
        }
        if (observer != null) {
            try {
                observer.onRemoveCompleted(null, true);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

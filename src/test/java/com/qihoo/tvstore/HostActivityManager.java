package com.qihoo.tvstore;

import android.app.ActivityManager;
import android.os.Debug;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivityManager;

/** The device's process memory for the host: Robolectric's ActivityManager plus getProcessMemoryInfo by pid. */
@Implements(ActivityManager.class)
public class HostActivityManager extends ShadowActivityManager {
    private static final Map<Integer, Integer> privateDirtyKb = new HashMap<>();

    /** The private dirty memory of a running process, in kB, as the device reports it. */
    public static void setProcessMemory(int pid, int kb) {
        privateDirtyKb.put(pid, kb);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = privateDirtyKb.get(pids[i]);
            infos[i].dalvikPrivateDirty = kb == null ? 0 : kb;
        }
        return infos;
    }

    @Resetter
    public static void reset() {
        ShadowActivityManager.reset();
        privateDirtyKb.clear();
    }
}

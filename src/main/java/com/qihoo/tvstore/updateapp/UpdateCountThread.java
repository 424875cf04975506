/*
 * Counts, in the background, the updateInfo items for which compareVersionCode returns 1. It then
 * broadcasts that count with the boothHelper flag and stores it in preferences as "updateappnum".
 * It locks updateInfo the same way filterItems does.
 */
package com.qihoo.tvstore.updateapp;

import android.content.Intent;

import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.preferences.PrefsHelper;

class UpdateCountThread extends Thread {
    final AppUpdateManager manager;
    UpdateCountThread(AppUpdateManager m) {
        manager = m;
    }
    public void run() {
        // Reset first, so getUpdateCount reads 0 until the count finishes.
        manager.updateCount = 0;
        if (manager.updateInfo != null && manager.updateInfo.data != null) {
            synchronized (manager.updateInfo) {
                try {
                    int size = manager.updateInfo.data.size();
                    for (int i = 0; i < size; ++i) {
                        CategoryItem categoryItem = manager.updateInfo.data.get(i);
                        int result = ApkUtils.compareVersionCode(manager.context,
                                categoryItem.package_name, Integer.parseInt(categoryItem.version_code));
                        if (result == 1) {
                            manager.updateCount += 1;
                        }
                    }
                } catch (Exception e) {
                    
                }
            }
        }
            // Also sent when updateInfo is null, in which case the count is 0.
            Intent intent_num = new Intent("com.qihoo.tvstore.UPDATEAPP_NUM");
            intent_num.putExtra("updateapp_data", manager.updateCount);
            intent_num.putExtra("boothelper", manager.boothHelper);
            manager.context.sendBroadcast(intent_num);
        PrefsHelper.remove(manager.context, "updateappnum");
        PrefsHelper.putInt(manager.context, "updateappnum",  manager.updateCount);
    }
}

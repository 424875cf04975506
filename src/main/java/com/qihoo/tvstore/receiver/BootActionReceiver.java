/*
 * On boot completion, starts the package saved under the "autoBootApp" preference, then opens the
 * boot helper screen if the build config, the "auto_helper" preference and a non-empty
 * frequent-apps list all allow it.
 */
package com.qihoo.tvstore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.tvstore.boothelper.BootHelperActivity;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.videoacceleration.FrequentApps;

import org.seldefen.lib.startup.AppConfig;
import org.seldefen.lib.startup.ChannelUtil;

public class BootActionReceiver extends BroadcastReceiver {
    @SuppressWarnings("unused")
    private static final String TAG = BootActionReceiver.class
            .getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null || intent.getAction() == null) {
            return;
        }
        // Runs before the action check, so channel data is initialised for every broadcast that
        // carries an action, not only boot.
        ChannelUtil.init(context);
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }

        String bootPkg = PrefsHelper.getString2(context, "autoBootApp");
        // An empty saved package name skips the launch.
        if(!bootPkg.equals("")){
            ApkUtils.launchPackage(context, bootPkg);
        }
        // The preference defaults to true, so the helper shows unless it was turned off.
        if(AppConfig.allowAutoHelper && PrefsHelper.getBoolean2(context, "auto_helper", true) && FrequentApps.loadOftenApps(context).size() > 0) {
            launchBootHelper(context);
        }
    }
    private void launchBootHelper(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BootHelperActivity.class);
        // Needed because a receiver's context is not an activity and has no task to start the
        // screen in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

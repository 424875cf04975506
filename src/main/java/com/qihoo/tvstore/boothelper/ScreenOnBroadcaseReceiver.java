/*
 * Opens BootHelperActivity when the screen turns on, but only if AppConfig.allowAutoHelper is set,
 * the auto_helper preference (default true) is on, and at least one recent app exists to fill the
 * grid.
 */
package com.qihoo.tvstore.boothelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.videoacceleration.FrequentApps;

import org.seldefen.lib.config.AppConfig;

public class ScreenOnBroadcaseReceiver extends BroadcastReceiver {

	private final static String TAG = ScreenOnBroadcaseReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && AppConfig.allowAutoHelper && PrefsHelper.getBoolean2(context, "auto_helper", true)) {
			if(FrequentApps.getRecentApps(context).size() > 0){
				launchBootHelper(context);
			}
			
		}
	}
	
	private void launchBootHelper(Context context) {
		Intent helperIntent = new Intent();
		helperIntent.setClass(context, BootHelperActivity.class);
		// NEW_TASK is required because the start comes from a receiver context rather than from an
		// activity.
		helperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(helperIntent);
	}

}

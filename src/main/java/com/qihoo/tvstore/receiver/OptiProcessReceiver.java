/*
 * Turns any non-null broadcast into a launch of the process optimisation screen and asks it to
 * fetch the free-memory percentage.
 */
package com.qihoo.tvstore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.tvstore.opti.ui.OptiProcessActivity;

public class OptiProcessReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			/* 
			 * Assemble launch activity intent. 
			 */
			Log.e("-----", "-----");
			// Retargets the received intent itself, so its action and extras go on to the
			// activity.
			intent.setClass(context, OptiProcessActivity.class);
			intent.putExtra("isNeedGetFreeMemPercent", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			context.startActivity(intent);
			Log.e("++++++", "+++++");
		}
	}
}

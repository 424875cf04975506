package com.qihoo.tvstore.tools.activitystack;

import android.content.ComponentName;

/**
 * Told when another activity comes to the front of the device.
 */
public interface ActivityStackListener {

	boolean onActivityStackChanged(String clsName, ComponentName component,
			ActivityStackChangeManager.ActivityStackListenerPriority priority);
}

/*
 * Runs one-key optimization one item at a time. Message 1 takes the next item from the activity's
 * iterator and disables its components, and that item's callback posts message 1 again. When the
 * iterator is empty it posts message 2, which calls optimizeAll. lastPackage lets the callback
 * react only once per package.
 */
package com.qihoo.tvstore.autoboot;

import android.os.Handler;
import android.os.Message;

class AutoRunHandler extends Handler {
	
	final AutoRunSettingActivity activity;
	String lastPackage = "";
	
	AutoRunHandler(AutoRunSettingActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
        switch (msg.what) {
        	case 1:
        		// Once the activity is destroyed the chain stops here and super is not called.
        		if (!activity.destroyed) {
        			if (activity.iterator.hasNext()) {
                        AutoRunInfo autoRunInfo = (AutoRunInfo) activity.iterator.next();
                        AutoRunManager.setComponentsState("disable", autoRunInfo.getComponents(), new AutoRunBatchCallback(this, autoRunInfo));
                    } else
                        activity.handler.sendEmptyMessage(2);
        		} else
        			return;
        		break;
        	case 2:
        		activity.optimizeAll();
        		break;
        }
        super.handleMessage(msg);
    }
}

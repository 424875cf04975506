package com.qihoo.tvstore.app;

import android.content.Context;

import com.qihoo.tvstore.daemon.command.AppInstallHandler;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.index.MainActivity;
import com.qihoo.tvstore.tools.ApkUtils;

import java.util.Stack;

/**
 * Process-wide stack of live BaseActivity instances; the singleton is created lazily under the
 * class lock.
 */
public class ActivityStack {
	private static final String TAG = ActivityStack.class.getSimpleName();
	private Stack<BaseActivity> activities = new Stack<BaseActivity>();
	private static ActivityStack instance = null;
	private ActivityStack() {
		
	}
	
	public static synchronized ActivityStack getInstance() {
		return (instance == null) ? (instance = new ActivityStack()) : instance;
	}
	
	public void push(final BaseActivity activity) {
		activities.add(activity);
	}
	
	/**
	 * Returns null when the stack is empty.
	 */
	public BaseActivity getTop() {
		if(activities.size() > 0) {
			return activities.get(activities.size() - 1);
		}else {
			return null;
		}
	}
	
	public boolean remove(final BaseActivity activity) {
		return activities.remove(activity);
	}
	
	/**
	 * Finishes activities from the top down until a MainActivity is reached, which is put back and
	 * kept. If none remains, the package is launched again unless AppInstallHandler.installChecked is
	 * set; that flag is cleared in every case.
	 */
	public void clearToMain(Context context) {
		final Context c = context.getApplicationContext();
		while(activities.size() != 0) {
			final BaseActivity activity = activities.pop();
			if(activity instanceof MainActivity) {
				activities.add(activity);
				break;
			}else {
				activity.finish();		
			}
		}
		MainActivity.needsRefresh = true;
		if(activities.size() == 0 && !AppInstallHandler.installChecked) {
			ApkUtils.launchPackage(c, "com.qihoo.tvstore");
		}
		AppInstallHandler.installChecked = false;
	}
}

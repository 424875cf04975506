/*
 * Keeps one process-wide stack of BaseActivity instances, newest on top. finishAll pops from the
 * top and finishes each activity until it meets a MainActivity, which it puts back. If the stack
 * empties instead, the app exits unless the install flag is set.
 */
package com.qihoo.tvstore.core;

import android.content.Context;

import com.qihoo.tvstore.daemon.command.AppInstallHandler;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.index.MainActivity;
import com.qihoo.tvstore.tools.PackageUtils;

import java.util.Stack;

public class ActivityStack {

	private static final String tag = ActivityStack.class.getSimpleName();

	private Stack<BaseActivity> stack;

	private static ActivityStack instance;

	private ActivityStack() {
		stack = new Stack<BaseActivity>();
	}

	public synchronized static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void push(BaseActivity activity) {
		stack.add(activity);
	}

	public BaseActivity peek() {
		BaseActivity activity = null;
		if (stack.size() > 0) {
			activity = stack.get(stack.size() - 1);
		}
		return activity;
	}

	public boolean remove(BaseActivity activity) {
		return stack.remove(activity);
	}

	public void finishAll(Context context) {
		Context appcontext = context.getApplicationContext();
		while (stack.size() != 0) {
			BaseActivity activity = stack.pop();
			// Example: [Main, A, B] finishes B and then A and keeps Main; [A, B] finishes both and
			// leaves the stack empty.
			if (activity instanceof MainActivity) {
				stack.add(activity);
				break;
			} else {
				activity.finish();
			}
		}
		MainActivity.needsRefresh = true;
		if (stack.size() == 0) {
			if (!AppInstallHandler.installChecked) {
				PackageUtils.exitApp(appcontext, "com.qihoo.tvstore");
			}
		}
		// Cleared on every call, so the flag spares only one finishAll from exiting.
		AppInstallHandler.installChecked = false;
	}
}

package com.qihoo.tvstore.tools.activitystack;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Polls the device's top activity once a second and tells the listeners when it changes.
 */
public class ActivityStackChangeManager implements Runnable {

	public enum ActivityStackListenerPriority {
		NORMAL
	}

	static final long POLL_INTERVAL = 1000;

	private static ActivityStackChangeManager instance;

	private final ActivityManager activityManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<ActivityStackListener> listeners = new CopyOnWriteArrayList<ActivityStackListener>();
	private ComponentName lastTop;

	private ActivityStackChangeManager(Context context) {
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public static synchronized ActivityStackChangeManager getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityStackChangeManager(context.getApplicationContext());
		}
		return instance;
	}

	public void addListener(ActivityStackListener listener) {
		listeners.add(listener);
	}

	/**
	 * Starts polling; a second call restarts it rather than adding a second poll.
	 */
	public void startListening() {
		handler.removeCallbacks(this);
		handler.post(this);
	}

	@Override
	public void run() {
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		ComponentName top = tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
		if (top != null && !top.equals(lastTop)) {
			lastTop = top;
			for (ActivityStackListener listener : listeners) {
				listener.onActivityStackChanged(top.getClassName(), top, ActivityStackListenerPriority.NORMAL);
			}
		}
		handler.postDelayed(this, POLL_INTERVAL);
	}
}

/*
 * Drives the manager's timed work: a report message queues a PeriodicTimeTask and re-sends itself
 * two minutes later, and a loaded message lets activity changes through.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class AccelerateHandler extends Handler{
	
	/**
	 * 上报时间累计的事件
	 */
	static final int WHAT_REPORT = 1;
	/**
	 * Sent once by init after a fixed delay; it does not wait for the list load to finish.
	 */
	static final int WHAT_LOADED_APPS = 2;
	
	final VideoAccelerationManager manager;
	AccelerateHandler(VideoAccelerationManager manager){
		this.manager = manager;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case WHAT_REPORT:
			// 每隔两分钟，阻塞执行一次，累计加速的视频类的应用有效时间
			new PeriodicTimeTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
			
			// 每隔两分钟循环
			manager.handler.sendEmptyMessageDelayed(WHAT_REPORT, VideoAccelerationManager.REPORT_DURATION * 2);
			break;
		case WHAT_LOADED_APPS:
			// 可以监听Activity切换了
			manager.ready = true;
			break;
		default:
			break;
		}
	}
}

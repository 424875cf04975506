/*
 * Sets the summary and optimize-button texts from the number of selected apps, and uses fixed
 * texts when there are none. For example, 3 apps give 共有3个已允许应用自启 and 一键优化3款.
 */
package com.qihoo.tvstore.autoboot;

class AutoRunTextUpdater implements Runnable {
	
	final AutoRunSettingActivity activity;
	
	AutoRunTextUpdater(AutoRunSettingActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
	    if (this.activity.selectedApps.size() > 0) {
	    	this.activity.countView.setText("共有" + this.activity.selectedApps.size() + "个已允许应用自启");
	    	this.activity.allAppView.setText("一键优化" + this.activity.selectedApps.size() + "款");
	    } else {
	    	this.activity.countView.setText("没有自启动软件需要优化");
	    	this.activity.allAppView.setText("已是最优状态");
	    }
	}
}

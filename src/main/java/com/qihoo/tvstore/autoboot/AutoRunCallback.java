/*
 * Callback that lets adapter code ask its owner to reload the list.
 */
package com.qihoo.tvstore.autoboot;

public interface AutoRunCallback {

	/**
	 * 自启动信息回调更新接口
	 */
	public void onRefresh();

}

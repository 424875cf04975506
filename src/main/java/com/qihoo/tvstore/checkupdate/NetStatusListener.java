/*
 * Callback contract for reporting a network state change as an int code.
 */
package com.qihoo.tvstore.checkupdate;

public interface NetStatusListener {
	public void onNetworkStatusChanged(int state);
}

/*
 * An AdbCommandListener whose three callbacks do nothing, so a command can be run with its results
 * discarded.
 */
package com.qihoo.tvstore.videoacceleration;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

class EmptyStackListener implements AdbCommandListener {

	final AdbCommandRunner owner;

	EmptyStackListener(AdbCommandRunner owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String message, String resultPkgName) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError() {
	}

}

package com.qihoo.tvstore.tools.shell;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;
import com.qihoo.tvstore.tools.adb.ShellCommand;

/**
 * A package-manager command (e.g. "pm install -r ..."), whose run counts as a success when the
 * tool prints "Success", as pm does.
 */
public class Command extends ShellCommand {

	public Command(String command, final CommandCallback callback) {
		super(command, callback == null ? null : new AdbCommandListener() {
			@Override
			public void onStart() {
				callback.onStart();
			}

			@Override
			public void onError() {
				callback.onError();
			}

			@Override
			public void onResult(String output, String error) {
				if (output != null && output.contains("Success")) {
					callback.onSuccess();
				} else {
					callback.onFailure();
				}
			}
		});
	}
}

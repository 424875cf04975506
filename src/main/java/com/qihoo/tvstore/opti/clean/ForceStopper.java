/*
 * Force-stops an app by queuing the shell command "am force-stop <package>" on the shared
 * secondary executor, and returns without waiting for the result.
 */
package com.qihoo.tvstore.opti.clean;

import com.qihoo.tvstore.tools.TaskExecutor;
import com.qihoo.tvstore.tools.adb.ShellCommand;

/**
 * 强行停止
 */
public class ForceStopper {

	/**
	 * 强制停止进程
	 */
	public static void forceStop(String packageName) {
        String command = "am force-stop " + packageName;
        ShellCommand sm = new ShellCommand(command, null);
        TaskExecutor.getInstance().submitToSecondaryExecutor(sm);
	}
}

/*
 * Force-stops a package by handing an "am force-stop" shell command to TaskExecutor's secondary
 * executor, without checking the outcome.
 */
package com.qihoo.tvstore.opti.clean;

import com.qihoo.tvstore.tools.TaskExecutor;
import com.qihoo.tvstore.tools.adb.ShellCommand;

public class ForceStopHelper {
	public static void forceStop(String pkgName){
		ShellCommand cmd = new ShellCommand("am force-stop "+pkgName, null);
		TaskExecutor.getInstance().submitToSecondaryExecutor(cmd);
	}
}

package com.qihoo.tvstore.opti.clean;

import com.qihoo.tvstore.tools.CommandRunner;
import com.qihoo.tvstore.tools.shell.CommandInfo;

public class ForceStopHelper {
	/**
	 * pkgName goes unquoted into the shell command, so pass only plain package names.
	 */
	public static void forceStop(String pkgName){
		CommandInfo cmd = new CommandInfo("am force-stop "+pkgName, null);
		CommandRunner.getInstance().run(cmd);
	}
}

package com.qihoo.tvstore.videoacceleration;

import android.content.Context;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;
import com.qihoo.tvstore.tools.adb.ShellCommand;
import com.qihoo.tvstore.tools.adb.ShellCommandTask;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Blocks the network of the given uids in an own iptables chain while a video app is accelerated,
 * and removes that chain again. The commands run synchronously with the shell's privilege.
 */
public class IptablesRules {

	static final String CHAIN = "tvstore_accelerate";

	public static boolean addRules(Context context, List<Integer> wifiUids, List<Integer> mobileUids, boolean ipv6) {
		String tool = ipv6 ? "ip6tables" : "iptables";
		Set<Integer> uids = new LinkedHashSet<Integer>(wifiUids);
		uids.addAll(mobileUids);
		StringBuilder cmd = new StringBuilder();
		cmd.append(tool).append(" -N ").append(CHAIN).append(" ; ");
		cmd.append(tool).append(" -I OUTPUT -j ").append(CHAIN);
		for (Integer uid : uids) {
			cmd.append(" && ").append(tool).append(" -A ").append(CHAIN)
					.append(" -m owner --uid-owner ").append(uid).append(" -j DROP");
		}
		return run(cmd.toString());
	}

	public static boolean removeRules(Context context, boolean ipv6) {
		String tool = ipv6 ? "ip6tables" : "iptables";
		return run(tool + " -D OUTPUT -j " + CHAIN + " ; " + tool + " -F " + CHAIN + " && " + tool + " -X " + CHAIN);
	}

	private static boolean run(String command) {
		final boolean[] ok = new boolean[1];
		new ShellCommandTask(new ShellCommand(command, new AdbCommandListener() {
			public void onStart() {
			}

			public void onError() {
			}

			public void onResult(String output, String error) {
				ok[0] = error == null || error.trim().length() == 0;
			}
		})).run();
		return ok[0];
	}
}

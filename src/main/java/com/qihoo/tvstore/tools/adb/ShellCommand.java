package com.qihoo.tvstore.tools.adb;

/**
 * A shell command line and the listener told about its run (may be null); TaskExecutor runs it.
 */
public class ShellCommand {

	public final String command;

	public final AdbCommandListener listener;

	public ShellCommand(String command, AdbCommandListener listener) {
		this.command = command;
		this.listener = listener;
	}
}

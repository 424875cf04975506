package com.qihoo.tvstore.tools.adb;

/**
 * Told when a ShellCommand starts, what it printed (standard output, error output) once it ended,
 * or that it could not be run.
 */
public interface AdbCommandListener {

	void onStart();

	void onError();

	void onResult(String output, String error);
}

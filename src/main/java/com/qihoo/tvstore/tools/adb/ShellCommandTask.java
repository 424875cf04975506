package com.qihoo.tvstore.tools.adb;

import com.qihoo.tvstore.rootperm.ShellManager;
import com.qihoo.tvstore.tools.AdbDeviceMonitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs one ShellCommand with the most privilege the device gives: through su when root is
 * granted, else through adb on the device's own 127.0.0.1:5555 when it is connected, else as a
 * plain shell.
 */
public class ShellCommandTask extends Thread {

	private final ShellCommand command;

	public ShellCommandTask(ShellCommand command) {
		this.command = command;
	}

	static String[] commandLine(String command) {
		if (ShellManager.isRootReady()) {
			return new String[] { "su", "-c", command };
		}
		if (AdbDeviceMonitor.getInstance().getTcpDeviceCount() > 0) {
			return new String[] { "adb", "-s", "127.0.0.1:5555", "shell", command };
		}
		return new String[] { "sh", "-c", command };
	}

	@Override
	public void run() {
		AdbCommandListener listener = command.listener;
		if (listener != null) {
			listener.onStart();
		}
		String output;
		String error;
		try {
			Process process = Runtime.getRuntime().exec(commandLine(command.command));
			process.getOutputStream().close();
			output = read(process.getInputStream());
			error = read(process.getErrorStream());
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError();
			}
			return;
		}
		if (listener != null) {
			listener.onResult(output, error);
		}
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString();
	}
}

package com.qihoo.tvstore.rootperm;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

/**
 * Client of the root daemon's local socket: when it accepts a connection, root is ready.
 */
public class LocalSocketClient {

	static final String SOCKET_NAME = "tvstore_root";

	private LocalSocket socket;

	/**
	 * False when no root daemon listens.
	 */
	public boolean connect() {
		try {
			socket = new LocalSocket();
			socket.connect(new LocalSocketAddress(SOCKET_NAME));
			return true;
		} catch (Throwable e) {
			close();
			return false;
		}
	}

	public void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Throwable e) {
		}
		socket = null;
	}
}

package com.qihoo.tvstore.rootperm;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;

/**
 * Client of the root daemon's local socket. connect() is false when no daemon listens.
 */
public class LocalSocketClient {
    private static final String SOCKET_NAME = "com.qihoo.tvstore.rootperm";

    private LocalSocket socket;

    public boolean connect() {
        try {
            socket = new LocalSocket();
            socket.connect(new LocalSocketAddress(SOCKET_NAME));
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }
    }
}

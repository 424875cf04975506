package com.qihoo.tvstore.daemon;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketReaderThread extends Thread {
    private Socket socket;
    private BufferedInputStream input;
    private boolean stopRequested = false;
    final SocketServerThread owner;

    public SocketReaderThread(SocketServerThread serverThread, Socket socket, InputStream in, OutputStream out) {
        super();
        this.owner = serverThread;
        this.socket = socket;
        this.input = new BufferedInputStream(in);
    }

    public void requestStop(boolean stop) {
        this.stopRequested = stop;
    }

    @Override
    public void run() {
        byte[] data = new byte[1024];
        int len = 0;
        while (!stopRequested) {
            try {
                len = input.read(data);
                if (len != -1) {
                    String result = new String(data, 0, len);
                    owner.sendToOwner(result);
                } else {
                    requestStop(true);
                }
            } catch (IOException e) {
                requestStop(true);
                e.printStackTrace();
            }
        }
        requestStop(true);
        try {
            if (input != null)
                input.close();
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            requestStop(true);
            e.printStackTrace();
        }
    }
}

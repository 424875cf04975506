package com.qihoo.tvstore.daemon;

import android.os.Handler;
import android.os.Message;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.seldefen.lib.startup.ChannelUtil;

public class SocketServerThread extends Thread {
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private int port;
    private boolean running = true;
    public boolean started = false;
    private InputStream input;
    OutputStream output;
    private SocketReaderThread reader;
    private Socket previousSocket;
    private OutputStream previousOutput;
    private InputStream previousInput;
    private SocketReaderThread previousReader;

    private DataOutputStream dataOutput = null;

    private Handler ownerHandler;
    private Handler writeHandler = new SocketWriteHandler(this);

    private static final String TAG = SocketServerThread.class.getSimpleName();

    public SocketServerThread(Handler handler, int port) {
        this.ownerHandler = handler;
        this.port = port;
    }

    public void shutdown() {
        try {
            running = false;
            started = false;
            ChannelUtil.socketServerRunning = false;
            if (reader != null) {
                reader.requestStop(true);
                reader.interrupt();
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            if (clientSocket != null) {
                clientSocket.close();
            }
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closePrevious() {
        try {
            if (previousReader != null) {
                previousReader.requestStop(true);
                previousReader.interrupt();
            }
            if (previousInput != null) {
                previousInput.close();
            }
            if (previousOutput != null) {
                previousOutput.close();
            }
            if (previousSocket != null) {
                previousSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
            running = true;
            ChannelUtil.socketServerRunning = true;
            while (running && !Thread.interrupted()) {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                setClientSocket(socket);
                reader = new SocketReaderThread(this, socket, input, output);
                reader.setPriority(Thread.MAX_PRIORITY);
                reader.start();
            }
        } catch (IOException e) {
            running = false;
            e.printStackTrace();
        } finally {
            shutdown();
        }
    }

    public void setClientSocket(Socket socket) throws IOException {
        if (clientSocket != null) {
            closePrevious();
            previousSocket = clientSocket;
            previousOutput = output;
            previousInput = input;
            previousReader = reader;
        }
        input = socket.getInputStream();
        output = socket.getOutputStream();
        dataOutput = new DataOutputStream(output);
        clientSocket = socket;
    }

    public void disconnectPrevious(boolean notifyPrevious) {
        if (previousSocket != null) {
            try {
                // tell the previous client that it has been replaced
                if (previousOutput != null && !notifyPrevious) {
                    previousOutput.write("replace".getBytes());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            closePrevious();
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        started = true;
    }

    public void resetConnection() {
        if (reader != null) {
            reader.requestStop(true);
            reader.interrupt();
        }
        closePrevious();
    }

    final void sendToOwner(String str) {
        Message m = ownerHandler.obtainMessage(2);
        m.obj = str;
        ownerHandler.sendMessage(m);
    }

    public void send(String msg) {
        try {
            Message m = writeHandler.obtainMessage(0);
            m.obj = msg;
            writeHandler.sendMessage(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void writeBytes(String str, OutputStream output) {
        try {
            synchronized (dataOutput) {
                dataOutput.write(str.getBytes());
                dataOutput.flush();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}

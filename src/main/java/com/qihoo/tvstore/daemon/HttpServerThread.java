package com.qihoo.tvstore.daemon;

import android.content.Context;

import com.qihoo.tvstore.daemon.http.AppIconServer;
import com.qihoo.tvstore.daemon.http.AppListHandler;
import com.qihoo.tvstore.download.DownloadManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class HttpServerThread extends Thread {
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private int port;
    private Context context;
    private boolean running = false;
    public boolean started = false;
    private DownloadManager downloadHelper;

    public HttpServerThread(int port, Context context,DownloadManager downloadHelper) {
        this.context = context;
        this.port = port;
        this.downloadHelper = downloadHelper;
    }

    public void run() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
            HttpParams serverParams = new BasicHttpParams();
            serverParams
            .setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
            .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
            .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
            .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
            .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");

            BasicHttpProcessor httpproc = new BasicHttpProcessor();

            httpproc.addInterceptor(new ResponseDate());
            httpproc.addInterceptor(new ResponseServer());
            httpproc.addInterceptor(new ResponseContent());
            httpproc.addInterceptor(new ResponseConnControl());

            HttpService httpService = new HttpService(
                    httpproc,
                    new DefaultConnectionReuseStrategy(),
                    new DefaultHttpResponseFactory());
            httpService.setParams(serverParams);

            HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
            registry.register("/getinstall", new AppListHandler(context,downloadHelper));
            registry.register("/getpackageicon*", new AppIconServer(context)); // * : the request carries ?packagename=

            httpService.setHandlerResolver(registry);
            running = true;
            while (running && !Thread.interrupted()) {
                clientSocket = serverSocket.accept();
                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
                conn.bind(clientSocket, serverParams);
                Thread connectionThread = new HttpConnectionThread(httpService, conn);
                connectionThread.setDaemon(true);
                connectionThread.start();
            }
        } catch (IOException e) {
            running = false;
            e.printStackTrace();
        } finally {
            started = false;
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException e) {
            }
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        started = true;
    }

    public void shutdown() {
        running = false;
        try {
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
}

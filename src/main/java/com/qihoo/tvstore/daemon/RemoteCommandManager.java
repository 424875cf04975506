package com.qihoo.tvstore.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.daemon.key.KeyEventManager;
import com.qihoo.tvstore.daemon.command.AppInstallHandler;
import com.qihoo.tvstore.daemon.command.CommandHandler;
import com.qihoo.tvstore.daemon.command.PlayMovieHandler;
import com.qihoo.tvstore.daemon.info.RemoteCommandInfo;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.play.PlayerActivity;
import com.qihoo.tvstore.updateapp.AppUpdateManager;

import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.startup.ChannelUtil;

public class RemoteCommandManager {
    private static RemoteCommandManager instance;
    private static final String TAG = RemoteCommandManager.class.getSimpleName();
    private KeyEventManager connectionManager;
    private AppUpdateManager updateManager;
    private SocketServerThread serverThread;
    private int heartbeatTimeout = 20 * 1000;
    public boolean connected = false;
    public static String MOBILE_CONNECT_EXTRA = "mobile_isconnect";
    public static String MOBILE_MODEL_EXTRA = "mobile_model";

    public String lastMessage;
    private Handler handler = new DaemonMessageHandler(this);

    private CommandHandler controlHandler;
    private CommandHandler playHandler;

    Context context;
    Gson gson;

    private RemoteCommandManager(Context ctx) {
        this.context = ctx.getApplicationContext();
        gson = new Gson();
        connectionManager = KeyEventManager.getInstance(ctx);
        updateManager = AppUpdateManager.getInstance(ctx);
        IntentFilter it = new IntentFilter("com.qihoo.tvstore.UPDATEAPP");
        context.registerReceiver(updateReceiver, it);
    }

    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    public static synchronized RemoteCommandManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new RemoteCommandManager(ctx);
        }
        instance.startSocketServer();
        return instance;
    }

    private synchronized void startSocketServer() {
        if (serverThread ==null || !serverThread.started) {
            if (serverThread != null) {
                serverThread.shutdown();
            }
            serverThread = new SocketServerThread(handler, 12334);
            serverThread.setPriority(Thread.MAX_PRIORITY);
            serverThread.start();
        }
    }



    void dispatchCommand(RemoteCommandInfo info) {
        switch (info.code) {
            case 1001:
                // the phone's model, before buildResponse puts the TV's model in msg
                lastMessage = info.msg;
                updateManager.checkUpdate();
                info.version = ChannelUtil.getVersionName(context);
                info.versioncode = ChannelUtil.versionCode;
                if (PlayerActivity.currentVideo!=null){
                    info.cid = PlayerActivity.currentVideo.getId();
                    info.cate = PlayerActivity.currentVideo.getCate();
                    info.cname =  PlayerActivity.currentVideo.getTitle();
                }
                if (info.type == 2) {
                    writeToClient(buildResponse(200,info,4));
                } else {
                    showToast(context.getString(R.string.toast_connect));
                    writeToClient(buildResponse(200,info));
                    serverThread.disconnectPrevious(false);
                }
                connected = true;
                sendStateBroadcast("com.qihoo.tvstore.COMMAND_ACTION_CONNECT");
                break;
            case 1002:
                // heartbeat: postpone the automatic disconnect
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, heartbeatTimeout);
                writeToClient(buildResponse(200,info));
                break;
            case 1000:
                disconnect();
                break;
            default:
                if (info.code == 1003 || info.code == 1004 || info.code == 1006 || info.code == 1007) {
                    if (controlHandler==null){
                        controlHandler = new AppInstallHandler(context,instance);
                    }
                    controlHandler.handleCommand(info);
                }
                if (info.code == 2004) {
                    try {
                        DownloadService.getDownloadManager(context).pauseAll();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (playHandler==null){
                        playHandler = new PlayMovieHandler(context,instance);
                    }
                    playHandler.handleCommand(info);
                    showToast(context.getString(R.string.toast_play_video,info.cname));
                }
                break;
        }
    }

    public CommandHandler getCommandHandler(int commandType) {
        switch (commandType) {
            case 1:
                return controlHandler;
            case 16:
                return playHandler;
        }
        return null;
    }

    public String buildResponse(int code, RemoteCommandInfo info) {
        info.rlt = code;
        info.type = 1;
        info.msg = android.os.Build.MODEL;
        return gson.toJson(info) + "#";
    }

    public String buildResponse(int code, RemoteCommandInfo info,int type) {
        info.rlt = code;
        info.type = type;
        info.msg = android.os.Build.MODEL;
        return gson.toJson(info) + "#";
    }

    public void writeToClient(String msg) {
        if (serverThread != null && serverThread.started)
            serverThread.send(msg);
    }

    final void disconnect() {
        handler.removeMessages(3);
        connectionManager.stopServer();
        writeToClient("finish");
        serverThread.resetConnection();
        showToast(context.getString(R.string.toast_disconnect));
        connected = false;
        sendStateBroadcast("com.qihoo.tvstore.COMMAND_ACTION_DISCONNECT");
    }

    public void stopSocketServer() {
        serverThread.shutdown();
    }

    private void showToast(String msg) {
        Message m = handler.obtainMessage(1);
        m.obj = msg;
        handler.sendMessage(m);
    }

    private void sendStateBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra(MOBILE_CONNECT_EXTRA, this.connected);
        intent.putExtra(MOBILE_MODEL_EXTRA, this.lastMessage);
        context.sendBroadcast(intent);
    }
}

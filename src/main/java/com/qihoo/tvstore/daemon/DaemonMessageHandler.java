package com.qihoo.tvstore.daemon;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.tvstore.toast.ToastUtils;
import com.qihoo.tvstore.daemon.info.RemoteCommandInfo;

class DaemonMessageHandler extends Handler {
final RemoteCommandManager owner;

DaemonMessageHandler(RemoteCommandManager owner) {
    this.owner = owner;
}

@Override
public void handleMessage(Message msg) {
    switch (msg.what) {
        case 2:
            // received data holds one or more JSON commands, each terminated by '#'
            String message = msg.obj.toString();
            if (!TextUtils.isEmpty(message)) {
                try {
                    String[] commands = message.substring(0,message.length() - 1).split("#");
                    for(String message2 : commands) {
                        RemoteCommandInfo info = owner.gson.fromJson(message2, RemoteCommandInfo.class);
                        owner.dispatchCommand(info);
                    }
                } catch (Exception e) {
                }
            }
            break;
        case 3:
            owner.disconnect();
            break;
        case 1:
            ToastUtils.showConnectToast(owner.context, msg.obj.toString());
            break;
    }
}
}

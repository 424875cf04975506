package com.qihoo.tvstore.daemon;

import android.os.Handler;
import android.os.Message;

class SocketWriteHandler extends Handler {
    final SocketServerThread owner;

    SocketWriteHandler(SocketServerThread owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    String str = msg.obj.toString();
                    owner.writeBytes(str, owner.output);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

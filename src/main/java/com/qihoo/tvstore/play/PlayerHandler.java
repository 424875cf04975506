/*
 * Handler that acts only on message 10001, which carries an Integer position in obj and seeks the
 * activity there; other message codes are ignored.
 */
package com.qihoo.tvstore.play;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
    PlayerHandler(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 10001: {
                int pos = (Integer)msg.obj;
                activity.seekPosition(pos);
                break;
            }
        }
    }
}

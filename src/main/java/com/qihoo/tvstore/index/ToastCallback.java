/*
 * Handler callback that shows the String carried in msg.obj as a long toast through the
 * application context, and ignores messages with no object.
 */
package com.qihoo.tvstore.index;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        if (null != msg.obj) {
            String info = (String) msg.obj;
            Toast.makeText(TvApplication.appContext, info, Toast.LENGTH_LONG).show();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}

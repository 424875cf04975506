/*
 * Runs on the main looper and turns each CleanMessage code into one CleanListener call. Codes 0,
 * 1, 2, 20, 21 and 22 come from CleanCallback per event, 12 and 19 carry totals, and 11 and 18
 * come from InitTask and ResumeTask with no payload. Code 12 can also start the clean.
 */
package com.qihoo.tvstore.opti;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CleanHandler extends Handler
{
    final CleanController controller;
    
    CleanHandler(CleanController controller, Looper looper)
    {
        super(looper);
        this.controller = controller;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // Codes 11 and 18 are posted with a null payload, so their cases do not read it.
        CleanMessage message = (CleanMessage) msg.obj;
        switch (msg.what)
        {
            // Posted by onItemFound. The task's what value arrives as code and its info as size.
            case 2:
                if (controller.listener != null && message != null)
                {
                    controller.listener.onProgress(message.code, message.size);
                }
                break;
            case 1:
                if (controller.listener != null && message != null)
                {
                    controller.listener.onItemProgress(message.code,
                            message.size);
                }
                break;
            case 20:
                if (controller.listener != null && message != null)
                {
                    controller.listener.onItemStart(message.code);
                }
                break;
            case 22:
                if (controller.listener != null && message != null)
                {
                    controller.listener.onItemDone(message.code, message.size);
                }
                break;
            case 21:
                if (controller.listener != null && message != null)
                {
                    controller.listener
                            .onItemFailed(message.code, message.size);
                }
                break;
            // Code 0 comes from onBegin, which puts the item count into code, so onItemCleaned
            // receives that count.
            case 0:
                if (controller.listener != null && message != null)
                {
                    controller.listener.onItemCleaned(message.code);
                }
                break;
            // Code 19 comes after the last task's end and carries the four task totals added
            // together.
            case 19:
                if (controller.listener != null)
                {
                    controller.listener.onTotalSize(message != null ? message.size : 0);
                }
                break;
            case 12:
                if (controller.listener != null)
                {
                    controller.listener.onSizeUpdated(null == message ? 0
                            : message.size);
                }
                // This is the automatic clean after stop. For example, a total of 2048 with the
                // stop flag set calls startClean, while a total of 0 does not.
                if (controller.isStopped() && message.size > 0)
                {
                    controller.startClean();
                }
                break;
            case 11:
                if (controller.listener != null)
                {
                    controller.listener.onCleanStart();
                }
                break;
            case 18:
                if (controller.listener != null)
                {
                    controller.listener.onFinish();
                }
                break;
            default:
                break;
        }
    }
}

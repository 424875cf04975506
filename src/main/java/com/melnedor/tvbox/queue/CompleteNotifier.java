/*
 * Runnable that reports a finished request by calling the target's onFinish with the command's
 * HttpTag. RequestQueue.deliverComplete posts it through the Application.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpCommand;

class CompleteNotifier implements Runnable {

    final RequestQueue queue;
    final CommandTarget option;
    final HttpCommand command;

    CompleteNotifier(RequestQueue queue, CommandTarget option,
                     HttpCommand c) {
        this.queue = queue;
        this.option = option;
        this.command = c;
    }

    public void run() {
        option.onFinish(command.getHttpTag());
    }
}

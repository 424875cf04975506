/*
 * Runnable that delivers a parsed response to its CommandTarget.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpCommand;

class ResponseNotifier implements Runnable {

    final RequestQueue queue;
    final HttpCommand command;
    final CommandTarget option;
    final Object value;

    ResponseNotifier(RequestQueue queue, HttpCommand command,
                     CommandTarget option, Object value) {
        this.queue = queue;
        this.command = command;
        this.option = option;
        this.value = value;
    }

    @Override
    public void run() {
        // Download commands get only onFinish; other commands get onSuccess with the value the
        // worker parsed.
        if (command.isDownload()) {
            option.onFinish(command.getHttpTag());
        } else {
            option.onSuccess(command.getHttpTag(), value);
        }
    }
}

/*
 * Runnable that reports a failed request to its CommandTarget with the error code and message.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpCommand;
import com.melnedor.tvbox.http.HttpEngine.HttpCode;

class ErrorNotifier implements Runnable {

    final RequestQueue queue;
    final HttpCommand command;
    final CommandTarget option;
    final HttpCode code;
    final String msg;

    ErrorNotifier(RequestQueue queue, HttpCommand c,
                  CommandTarget option, HttpCode code, String msg) {
        this.queue = queue;
        this.command = c;
        this.option = option;
        this.code = code;
        this.msg = msg;
    }

    public void run() {
        // A download command gets onFinish even on failure, so the code and message reach only
        // non-download targets, through onError.
        if (command.isDownload()) {
            option.onFinish(command.getHttpTag());
        } else {
            option.onError(command.getHttpTag(), code, msg);
        }
    }
}

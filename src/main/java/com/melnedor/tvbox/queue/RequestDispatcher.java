/*
 * Static shortcut that hands a command and its callback target to the shared RequestQueue
 * singleton.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpCommand;

/**
 * 主要用于下载数据使用
 */
public class RequestDispatcher {

    public static void enqueue(HttpCommand command, CommandTarget callbackKeys) {
        RequestQueue.getInstance().enqueue(command, callbackKeys);
    }

}

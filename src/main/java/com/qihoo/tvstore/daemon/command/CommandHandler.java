/*
 * Base for remote command handlers: subclasses receive a RemoteCommandInfo in handleCommand and
 * reply through RemoteCommandManager.writeToClient, either with a finished string via send or with
 * their own buildResponse output via sendResponse.
 */
package com.qihoo.tvstore.daemon.command;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.daemon.info.RemoteCommandInfo;
import com.qihoo.tvstore.index.TvApplication;

public abstract class CommandHandler {
	private static final String TAG = CommandHandler.class.getSimpleName();

	protected Context context;
	protected RemoteCommandManager sender;
	public Gson gson;
	public int code;

	public CommandHandler(Context context, RemoteCommandManager sender) {
		init(context, -1, sender);
	}

	public CommandHandler(Context context, int code, RemoteCommandManager sender) {
		init(context, code, sender);
	}

	private void init(Context context, int code, RemoteCommandManager sender) {
		// Stores the TvApplication context and ignores the context argument.
		this.context = TvApplication.getInstance().getApplicationContext();
		this.sender = sender;
		gson = new Gson();
		// -1 marks the constructor without a code, leaving code at 0.
		if(code != -1) {
			this.code = code;
		}
	}

	/**
	 * Mutates the given command in place and appends the '#' terminator.
	 */
	public String buildResult(int result, RemoteCommandInfo command) {
		command.rlt = result;
		command.type = 1;
		command.msg = Build.MODEL;
		return gson.toJson(command) + "#";
	}

	public abstract void handleCommand(RemoteCommandInfo command);

	public void sendResponse(int type, String... args) {
		String response = buildResponse(type, args);
		// An empty response is dropped; otherwise '#' is appended, whereas send writes its string
		// unchanged.
		if(!TextUtils.isEmpty(response)) {
			sender.writeToClient(response + "#");
		}
	}

	protected abstract String buildResponse(int type, String... args);

	public void send(String str) {
		sender.writeToClient(str);
	}

}

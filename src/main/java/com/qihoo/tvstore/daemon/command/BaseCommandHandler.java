/*
 * Shared base for remote command handlers: it holds the application context, the
 * RemoteCommandManager that sends replies and a Gson instance. It turns RemoteCommandInfo objects
 * into JSON replies that end in '#'. Subclasses handle incoming commands in handleCommand and
 * build later status replies in buildResponse. sendResponse wraps those status replies and sends
 * them only when they are non-empty.
 */
package com.qihoo.tvstore.daemon.command;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.daemon.info.RemoteCommandInfo;
import com.qihoo.tvstore.index.TvApplication;

public abstract class BaseCommandHandler {
	private static final String TAG = BaseCommandHandler.class.getSimpleName();

	/** 命令类型 */
	public int commandType;

	public Gson gson;
	protected Context context;
	protected RemoteCommandManager sender;
	
	public BaseCommandHandler(Context context, RemoteCommandManager sender) {
		initialize(context, -1, sender);
	}

	public BaseCommandHandler(Context context, int commandType, RemoteCommandManager sender) {
		initialize(context, commandType, sender);
	}

	/**
	 * The stored context is always the application context from TvApplication, whatever context is
	 * passed in. A commandType of -1 leaves the field at its default of 0.
	 */
	private void initialize(Context context, int commandType, RemoteCommandManager sender) {
		this.context = TvApplication.getInstance().getApplicationContext();
		this.sender = sender;
		gson = new Gson();
		if (commandType != -1) {
			this.commandType = commandType;
		}
	}

	/**
	 * 生成命令返回协议
	 * 
	 * @param result 命令执行结果
	 * @param command 命令详细内容
	 * @return 以#结尾的JSON应答
	 */
	public String buildCommandResponse(int result, RemoteCommandInfo command) {
		// Writes into the passed command itself, so after this call the caller's object holds the
		// result in rlt, type 1 and the device model in msg.
		command.rlt = result;
		command.type = 1;
		command.msg = Build.MODEL;
		return gson.toJson(command) + "#";
	}
	
	/**
	 * 发送命令应答
	 * 
	 * @param messageType 命令应答类型
	 * @param pkgNames 包名
	 */
	public void sendResponse(int messageType, String... pkgNames) {
		// An empty string from buildResponse means nothing is sent. Otherwise the '#' terminator
		// is added here, while send passes its argument on exactly as given.
		String response = buildResponse(messageType, pkgNames);
		if (!TextUtils.isEmpty(response)) {
			sender.sendMessage(response + "#");
		}
	}
	
	/**
	 * 直接发送命令应答
	 * @param response 应答内容
	 */
	public void send(String response) {
		sender.sendMessage(response);
	}
	
	protected abstract String buildResponse(int messageType, String... pkgNames);
	
	public abstract void handleCommand(RemoteCommandInfo command);
}

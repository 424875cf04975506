/*
 * Handles code 2004 by launching PlayerActivity in a new task, with the command's cid, cate, cname
 * and cover as extras. It builds playmovie replies from a shared template whose fields are
 * overwritten on each buildResponse call.
 */
package com.qihoo.tvstore.daemon.command;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.daemon.info.RemoteCommandInfo;
import com.qihoo.tvstore.play.PlayerActivity;

public class PlayMovieHandler extends CommandHandler {
	private static final String TAG3 = PlayMovieHandler.class.getSimpleName();
	private RemoteCommandInfo playCommand;
	private final boolean suppressed = false;

	public PlayMovieHandler(Context context, RemoteCommandManager sender) {
		super(context, sender);

		// Command informations
		playCommand = new RemoteCommandInfo();
		playCommand.type = 1;
		playCommand.code = 2004;
		playCommand.action = "playmovie";
	}

	@Override
	public void handleCommand(RemoteCommandInfo command) {
		// For other codes the intent gets no class, and any exception from startActivity is only
		// printed.
		Intent playIntent = new Intent();
		// Required because the stored context is the application context, not an activity.
		playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		switch(command.code) {
			case 2004:
				playIntent.setClass(context, PlayerActivity.class);
				playIntent.putExtra("id", command.cid);
				playIntent.putExtra("cate", command.cate);
				playIntent.putExtra("name", command.cname);
				playIntent.putExtra("cover", command.cover);
				break;
			default:
				break;
		}
		try {
			context.startActivity(playIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs at least three non-empty args (cid, cate, cname), which are written into the template.
	 * Type 0 gives rlt 200, 2 gives 40 and 1 gives 20; the last two also broadcast the
	 * video-record action. Any other input returns empty.
	 */
	@Override
	public String buildResponse(int type, String... args) {
		String resp = "";
		if(args!=null && args.length>2){
			String cid = args[0];
			String cate = args[1];
			String cname = args[2];
			if(TextUtils.isEmpty(cid) || TextUtils.isEmpty(cate) || TextUtils.isEmpty(cname)) {
				return resp;
			}
			playCommand.cid = cid;
			playCommand.cate = cate;
			playCommand.cname = cname;
			switch(type){
				case 0:
					resp = buildRlt200();
					break;
				case 2:
					broadcastAction("com.qihoo.tvstore.COMMAND_ACTION_VIDEO_RECORD");
					resp = buildRlt40();
					break;
				case 1:
					broadcastAction("com.qihoo.tvstore.COMMAND_ACTION_VIDEO_RECORD");
					resp = buildRlt20();
					break;
			}
		}
		return resp;
	}

	/**
	 * The template lock pairs each rlt write with its serialization.
	 */
	private String buildRlt200() {
		synchronized (playCommand) {
			playCommand.rlt = 200;
			return gson.toJson(playCommand);
		}
	}

	private String buildRlt40() {
		synchronized (playCommand) {
			playCommand.rlt = 40;
			return gson.toJson(playCommand);
		}
	}

	private String buildRlt20() {
		synchronized (playCommand) {
			playCommand.rlt = 20;
			return gson.toJson(playCommand);
		}
	}

	/**
	 * Broadcasts an intent that has only the action set, with no extras.
	 */
	private void broadcastAction(String action) {
		Intent uploadRecordIntent = new Intent(action);
		 context.sendBroadcast(uploadRecordIntent);
	}
}

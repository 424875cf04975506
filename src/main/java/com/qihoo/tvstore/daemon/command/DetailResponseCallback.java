/*
 * Parses an HTTP detail response for a remote command and passes the parsed info to the owning
 * handler. When parsing yields no data, or the request fails, it sends the owner's result built
 * with code 40 instead.
 */
package com.qihoo.tvstore.daemon.command;

import com.qihoo.tvstore.daemon.info.RemoteCommandInfo;
import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.info.parse.DetailParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class DetailResponseCallback extends HttpCallback<String> {
	final AppInstallHandler owner;
	final RemoteCommandInfo command;
	
	DetailResponseCallback(AppInstallHandler owner, RemoteCommandInfo command) {
		this.owner = owner;
		this.command = command;
	}
	
	@Override
	public void onSuccess(HttpResponse2<String> response) {
		DetailParse detailParse = new DetailParse();
		DetailInfo detailInfo = detailParse.parse(response.result);
		
		if (detailInfo != null && detailInfo.data != null) {
			// Type 2 commands pass the parsed update field to handleDetail; any other type passes
			// link.
			if (command.type == 2) {
				owner.handleDetail(detailInfo, detailInfo.data.update, command);
			} else {
				owner.handleDetail(detailInfo, detailInfo.data.link, command);
			}
		} else {
			owner.send(owner.buildResult(40, command));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Uses the same code 40 as an empty parse, so the owner gets one outcome for both
		// failures.
		owner.send(owner.buildResult(40, command));
	}
}

/*
 * Runnable that delivers an error code and message to a callback. If the command has been
 * cancelled by the time it runs, it calls onCancelled instead and drops both the code and the
 * message.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.command.Command;
import com.melnedor.tvbox.command.CommandCallback;
import com.melnedor.tvbox.http.HttpEngine;

class StringDeliveryTask implements Runnable {
	private final Command request;
	private final CommandCallback callback;
	private final HttpEngine.HttpCode code;
	private final String message;

	StringDeliveryTask(RequestQueue queue, Command request, CommandCallback callback, HttpEngine.HttpCode code, String msg) {
		this.request = request;
		this.callback = callback;
		this.code = code;
		this.message = msg;
	}

	public void run() {
		if (request.isCancelled()) {
			callback.onCancelled(request.getTag());
		} else {
			callback.onError(request.getTag(), code, message);
		}
	}
}

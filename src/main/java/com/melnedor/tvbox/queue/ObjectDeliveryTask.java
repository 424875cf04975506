/*
 * Runnable that delivers a parsed result object to a callback. It checks the command's
 * cancellation when it runs, not when it is built.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.command.Command;
import com.melnedor.tvbox.command.CommandCallback;

/** 结果Object发送 */
class ObjectDeliveryTask implements Runnable {
	private final Command request;
	private final CommandCallback callback;
	private final Object data;

	ObjectDeliveryTask(RequestQueue queue, Command request, CommandCallback callback, Object data) {
		this.request = request;
		this.callback = callback;
		this.data = data;
	}

	/**
	 * A command cancelled after parsing finished gets onCancelled, never onSuccess.
	 */
	public void run() {
		if (request.isCancelled()) {
			callback.onCancelled(request.getTag());
		} else {
			callback.onSuccess(request.getTag(), data);
		}
	}
}

/*
 * Runnable that always reports the command's tag to the callback as cancelled, whatever state the
 * command is in.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.command.Command;
import com.melnedor.tvbox.command.CommandCallback;

class EmptyDeliveryTask implements Runnable {
	private final CommandCallback callback;
	private final Command request;

	EmptyDeliveryTask(RequestQueue queue, CommandCallback callback, Command request) {
		this.callback = callback;
		this.request = request;
	}

	public void run() {
		callback.onCancelled(request.getTag());
	}

}

/*
 * Worker thread that drains a shared RequestQueue. Each pass takes the next entry, publishes it in
 * activeEntries[workerIndex], picks a GET, POST, PUT or DELETE engine by method name, ignoring
 * case, and runs it. The outcome goes back through the queue's post methods: a parsed object on
 * success, otherwise an error code with a localized message. workerBusy[workerIndex] is true while
 * the loop runs and is cleared once takeNext returns null.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.StringIds;
import com.melnedor.tvbox.command.Command;
import com.melnedor.tvbox.command.CommandCallback;
import com.melnedor.tvbox.command.HttpTagDispatch;
import com.melnedor.tvbox.http.DeleteEngine;
import com.melnedor.tvbox.http.GetEngine;
import com.melnedor.tvbox.http.HttpEngine;
import com.melnedor.tvbox.http.PostEngine;
import com.melnedor.tvbox.http.PutEngine;
import com.melnedor.tvbox.model.HttpResult;
import com.melnedor.tvbox.utils.Logger;

class QueueWorker extends Thread {

	final RequestQueue queue;
	private int workerIndex = 0;
	private boolean stopped = false;

	public QueueWorker(RequestQueue queue, int workerIndex) {
		this.queue = queue;
		this.workerIndex = workerIndex;
	}

	@Override
	public void run() {
		// The busy flag and the active entry share workerIndex as their slot in the queue's
		// arrays.
		queue.workerBusy[workerIndex] = true;

		while (!stopped) {
			queue.activeEntries[workerIndex] = queue.takeNext();

			if (queue.activeEntries[workerIndex] == null) {
				break;//work done
			}

			Command request = queue.activeEntries[workerIndex].getCommand();
			CommandCallback callback = queue.activeEntries[workerIndex].getCallback();

			String commandType = request.getMethod();

			HttpEngine httpEngine = null;
			long timeMillis = System.currentTimeMillis();
			Logger.debug("HttpDataDownloadPool", "拉取数据开始 " + timeMillis);
			if (commandType.equalsIgnoreCase("GET")) {
				httpEngine = new GetEngine(request);
			} else if (commandType.equalsIgnoreCase("POST")) {
				httpEngine = new PostEngine(request);
			} else if (commandType.equalsIgnoreCase("PUT")) {
				httpEngine = new PutEngine(request);
			} else if (commandType.equalsIgnoreCase("DELETE")) {
				httpEngine = new DeleteEngine(request);
			}

			// A null result means no response was obtained, and it is reported as a network access
			// error.
			HttpResult result = httpEngine.execute();
			if (result == null) {
				queue.postStringResult(request, callback, HttpEngine.HttpCode.ERROR_NET_ACCESS, queue.getStringById(StringIds.j));
				continue;
			}

			// Cancellation is checked only after the fetch, so a cancelled request skips parsing
			// but has still used the network.
			if (request.isCancelled()) {
				queue.postSuccess(request, callback);
				continue;
			}

			Logger.debug("HttpDataDownloadPool", "拉取数据结束！！！ " + (System.currentTimeMillis() - timeMillis));

			// Only STATUS_OK with a non-null body is parsed. A null parse result and any exception
			// thrown while parsing both become ERROR_NET_ACCESS with the same message.
			if (result.getCode() == HttpEngine.HttpCode.STATUS_OK && result.getBody() != null) {
				try {
					Logger.print("****网络访问成功");
					String message = new String(result.getBody()).trim();
					queue.logJson(message);
					Object data = HttpTagDispatch.parse(request, message);
					if (data != null) {
						queue.postObjectResult(request, callback, HttpEngine.HttpCode.STATUS_OK, data);
					} else {
						queue.postStringResult(request, callback, HttpEngine.HttpCode.ERROR_NET_ACCESS, queue.getStringById(StringIds.l));
					}
				} catch (Exception exception) {
					Logger.error(exception.toString(), exception);
					queue.postStringResult(request, callback, HttpEngine.HttpCode.ERROR_NET_ACCESS, queue.getStringById(StringIds.l));
				}
			} else {
				Logger.debug("HttpDataDownloadPool", "出错了....");
				int resid = StringIds.j;
				// STATUS_OK with a null body is relabelled ERROR_NET_ACCESS and falls through,
				// taking the ERROR_NO_CONNECT message. Codes not listed here keep the default
				// message chosen above.
				switch (result.getCode()) {
					case STATUS_OK://服务器连接正常，但服务器没有返回内容
						Logger.debug("HttpDataDownloadPool", "出错了....STATUS_OK");
						result.setCode(HttpEngine.HttpCode.ERROR_NET_ACCESS);
					case ERROR_NO_CONNECT://网络连接拒绝
						Logger.debug("HttpDataDownloadPool", "出错了....ERROR_NO_CONNECT");
						resid = StringIds.m;
						break;
					case ERROR_NO_REGISTER:
						Logger.debug("HttpDataDownloadPool", "出错了....ERROR_NO_REGISTER");
						resid = StringIds.n;
						break;
					case ERROR_NET_ACCESS://网络拒绝访问
						Logger.debug("HttpDataDownloadPool", "出错了....ERROR_NET_ACCESS");
						resid = StringIds.j;
						break;
					case ERROR_NET_TIMEOUT://网络超时
						Logger.debug("HttpDataDownloadPool", "出错了....ERROR_NET_TIMEOUT");
						resid = StringIds.k;
						break;
					case ERROR_SERVICE_ACCESS://服务访问错误
						Logger.debug("HttpDataDownloadPool", "出错了....ERROR_SERVICE_ACCESS");
						resid = StringIds.o;
						break;
				}
				queue.postStringResult(request, callback, result.getCode(), queue.getStringById(resid));
			}
		}
		queue.workerBusy[workerIndex] = false;
	}
}

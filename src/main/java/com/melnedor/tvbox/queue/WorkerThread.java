/*
 * Worker loop that drains a RequestQueue's shared pending list one request at a time. It runs each
 * request through an engine chosen by HTTP method, parses successful bodies with HttpTagDispatch,
 * and reports every outcome through the queue's deliver methods. While it runs, its busy flag in
 * the queue stays set; it clears the flag once the list is empty, which lets enqueue start a new
 * worker in that slot. The request in progress is kept in the queue's currentRequests slot for
 * this index.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.ErrorMessages;
import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpCommand;
import com.melnedor.tvbox.command.HttpTagDispatch;
import com.melnedor.tvbox.http.DeleteEngine;
import com.melnedor.tvbox.http.GetEngine;
import com.melnedor.tvbox.http.HttpEngine;
import com.melnedor.tvbox.http.HttpEngine.HttpCode;
import com.melnedor.tvbox.http.PostEngine;
import com.melnedor.tvbox.http.PutEngine;
import com.melnedor.tvbox.model.HttpResult;
import com.melnedor.tvbox.utils.Logger;

class WorkerThread extends Thread {

    final RequestQueue queue;
    /**
     * Index of this thread's slot in the queue's workerBusy and currentRequests arrays.
     */
    private int index = 0;
    private boolean stopped = false;

    public WorkerThread(RequestQueue queue, int index) {
        this.queue = queue;
        this.index = index;
    }

    @Override
    public void run() {
        // Set again here, as well as in enqueue, so the slot reads busy for the thread's whole
        // run.
        queue.workerBusy[this.index] = true;
        while (true) {
            // 线程工作循环,如果已经停止 则跳出循环
            if (stopped) {
                break;
            }
            // 从等待队列取下一条请求,队列为空则结束线程
            queue.currentRequests[this.index] = queue.dequeue();
            HttpCommand httpCommand = null;
            CommandTarget commandOption = null;
            // A null from dequeue means the list is empty, and the else branch leaves the loop and
            // frees the slot.
            if (queue.currentRequests[this.index] != null) {
                httpCommand = queue.currentRequests[this.index].getCommand();
                commandOption = queue.currentRequests[this.index].getOption();
                HttpEngine engine = null;
                String method = httpCommand.getMethod();
                // start is taken before the engine is chosen, so the logged duration covers the
                // whole request.
                long start = System.currentTimeMillis();
                Logger.debug("HttpDataDownloadPool", "拉取数据开始 "
                        + start);
                // Method names match case-insensitively, so "get" selects GetEngine too.
                if (method.equalsIgnoreCase("GET")) {
                    engine = new GetEngine(httpCommand);
                } else if (method.equalsIgnoreCase("POST")) {
                    engine = new PostEngine(httpCommand);
                } else if (method.equalsIgnoreCase("PUT")) {
                    engine = new PutEngine(httpCommand);
                } else if (method.equalsIgnoreCase("DELETE")) {
                    engine = new DeleteEngine(httpCommand);
                }

                // execute returns the result on this thread, so each worker handles one request at
                // a time.
                HttpResult response = engine.execute();

                // A null result is reported as ERROR_NET_ACCESS, and the loop moves on to the next
                // request.
                if (response == null) {
                    queue.deliverError(httpCommand, commandOption,
                            HttpCode.ERROR_NET_ACCESS,
                            queue.getMessage(ErrorMessages.NET_ACCESS_ERROR));
                    continue;
                }

                // 如果是下载文件,请求不用返回数据,直接请求结束
                if (httpCommand.isDownload()) {
                    // The status code is not checked here, so any non-null download result ends
                    // with CompleteNotifier calling onFinish.
                    queue.deliverComplete(httpCommand, commandOption);
                    continue;
                }
                long end = System.currentTimeMillis();
                Logger.debug("HttpDataDownloadPool", "拉取数据结束！！！ "
                        + (end - start));
                switch (response.getCode()) {
                    case STATUS_OK:
                        if (response.getBody() != null) {
                            try {
                                Logger.info("****网络访问成功");
                                // The body bytes are decoded with the platform default charset and
                                // trimmed before logging and parsing.
                                String resString = new String(response.getBody())
                                        .trim();
                                // 打印返回的json数据
                                queue.logJson(resString);
                                // A null parse result and any exception thrown while decoding,
                                // logging or parsing both end as ERROR_NET_ACCESS with the
                                // DATA_PARSE_ERROR message.
                                Object resData = HttpTagDispatch
                                        .parse(httpCommand, resString);
                                if (resData != null) {
                                    queue.deliverResult(httpCommand,
                                            commandOption,
                                            HttpCode.STATUS_OK,
                                            resData);
                                } else {
                                    queue.deliverError(httpCommand,
                                            commandOption,
                                            HttpCode.ERROR_NET_ACCESS,
                                            queue.getMessage(ErrorMessages.DATA_PARSE_ERROR));
                                }
                            } catch (Exception e) {
                                Logger.error(e.toString(), e);
                                queue.deliverError(httpCommand, commandOption,
                                        HttpCode.ERROR_NET_ACCESS,
                                        queue.getMessage(ErrorMessages.DATA_PARSE_ERROR));
                            }
                            break;
                        }
                        // 没有返回数据时按出错处理
                    default:
                        Logger.debug("HttpDataDownloadPool", "出错了....");
                        // Codes not listed below keep this default NET_ACCESS_ERROR message.
                        int msgId = ErrorMessages.NET_ACCESS_ERROR;
                        switch (response.getCode()) {
                            // Reached only by STATUS_OK with no body. The code is rewritten to
                            // ERROR_NET_ACCESS, but with no break the message becomes NO_CONNECT.
                            case STATUS_OK:
                                Logger.debug("HttpDataDownloadPool",
                                        "出错了....STATUS_OK");
                                response.setCode(HttpCode.ERROR_NET_ACCESS);
                                // 继续按 ERROR_NO_CONNECT 处理
                            case ERROR_NO_CONNECT:
                                Logger.debug("HttpDataDownloadPool",
                                        "出错了....ERROR_NO_CONNECT");
                                msgId = ErrorMessages.NO_CONNECT;
                                break;
                            case ERROR_NO_REGISTER:
                                Logger.debug("HttpDataDownloadPool",
                                        "出错了....ERROR_NO_REGISTER");
                                msgId = ErrorMessages.NO_REGISTER;
                                break;
                            case ERROR_NET_TIMEOUT:
                                Logger.debug("HttpDataDownloadPool",
                                        "出错了....ERROR_NET_TIMEOUT");
                                msgId = ErrorMessages.NET_TIMEOUT;
                                break;
                            case ERROR_NET_ACCESS:
                                Logger.debug("HttpDataDownloadPool",
                                        "出错了....ERROR_NET_ACCESS");
                                msgId = ErrorMessages.NET_ACCESS_ERROR;
                                break;
                            case ERROR_SERVICE_ACCESS:
                                Logger.debug("HttpDataDownloadPool",
                                        "出错了....ERROR_SERVICE_ACCESS");
                                msgId = ErrorMessages.SERVICE_ACCESS_ERROR;
                                break;
                            default:
                                break;
                        }
                        // The delivered code is the response's own code, or ERROR_NET_ACCESS after
                        // the rewrite above, paired with the chosen message.
                        queue.deliverError(httpCommand, commandOption,
                                response.getCode(), queue.getMessage(msgId));
                        break;
                }

            } else {
                break;
            }
        }
        // Clearing the flag lets the next enqueue start a fresh worker in this slot.
        queue.workerBusy[this.index] = false;
    }
}

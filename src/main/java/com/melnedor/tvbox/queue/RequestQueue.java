/*
 * Schedules HTTP commands over two worker slots. enqueue puts each request at the head of a
 * pending list, cancels overflow and stale entries with an error callback, and starts a worker in
 * the first idle slot. Workers pull from the same list through dequeue until it is empty. Results,
 * errors and completions are wrapped in notifier Runnables posted through the Application. The
 * pending list itself is the lock for list access.
 */
package com.melnedor.tvbox.queue;

import com.melnedor.tvbox.ErrorMessages;
import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpCommand;
import com.melnedor.tvbox.http.HttpEngine.HttpCode;
import com.melnedor.tvbox.model.QueuedCommand;
import com.melnedor.tvbox.system.Application;
import com.melnedor.tvbox.utils.Logger;

import java.util.ArrayList;

/**
 * HTTP 请求调度队列：维护“待执行请求队列”和“工作线程池”，负责排队、分发、取消与结果回调。
 */
public class RequestQueue {

    private static RequestQueue mInstance = null;

    private final int threadCount = 2;
    private final int maxPending = 20;
    private final int maxRequestCounter = 10000;
    /**
     * 等待队列,如果当前队列全部忙 把请求加入等待队列
     */
    private ArrayList<QueuedCommand> pendingRequests = new ArrayList<QueuedCommand>();
    /**
     * 各工作线程当前处理的请求
     */
    QueuedCommand currentRequests[] = new QueuedCommand[threadCount];
    private WorkerThread workers[] = new WorkerThread[threadCount];
    /**
     * One flag per slot. A slot is taken only while its flag is false, and its worker clears the
     * flag on exit.
     */
    boolean workerBusy[] = new boolean[] { false, false };

    private static int requestCounter = 1000;

    private RequestQueue() {
    }

    public static synchronized RequestQueue getInstance() {
        if (mInstance == null) {
            mInstance = new RequestQueue();
        }
        return mInstance;
    }

    /**
     * 加入请求队列
     */
    public void enqueue(HttpCommand cmd, CommandTarget option) {
        synchronized (pendingRequests) {
            // 新建一个队列的请求
            QueuedCommand newRequest = new QueuedCommand(cmd, option);
            long nowMillis = System.currentTimeMillis();
            // The enqueue time is stored as the position so the stale check below can measure how
            // long each entry has waited.
            newRequest.setPosition(nowMillis);
            // 加入等待队列首位 如果队列满则取消最后一个
            pendingRequests.add(0, newRequest);
            int pendingCount = pendingRequests.size();
            // The list reaches 20 only right after this add, so the oldest entry at the tail is
            // cancelled and at most 19 stay queued.
            if (pendingCount >= maxPending) {
                QueuedCommand lastRequest = pendingRequests.remove((pendingCount - 1));
                deliverError(lastRequest.getCommand(),
                        lastRequest.getOption(),
                        HttpCode.SYSTEM_CANCELLED,
                        getMessage(ErrorMessages.NET_ACCESS_ERROR));
            }
            // 等待超过5分钟的请求取消
            for (int i = pendingRequests.size() - 1; i >= 0; i--) {
                QueuedCommand queued = pendingRequests.get(i);
                // 判断现在与添加进等待队列的时间间隔
                if (Math.abs(nowMillis - queued.getPosition()) > 300000L) {
                    // Walking from the tail backwards lets remove(i) run without skipping entries.
                    // For example, an entry queued at 0 ms is dropped by an enqueue at 300001 ms.
                    QueuedCommand deliverRequest = pendingRequests.remove(i);
                    deliverError(deliverRequest.getCommand(),
                            deliverRequest.getOption(),
                            HttpCode.ERROR_NET_ACCESS,
                            getMessage(ErrorMessages.NET_TIMEOUT));
                }
            }
        }
        // 如果还有可用线程，则分发
        for (int i = 0; i < threadCount; i++) {
            // If both slots are busy, no thread is started and a running worker picks the request
            // up from the list. The flag is set before start so the next enqueue cannot reuse this
            // slot.
            if (!workerBusy[i]) {
                workerBusy[i] = true;
                workers[i] = new WorkerThread(this, i);
                workers[i].setPriority(3);
                workers[i].start();
                return;
            }
        }
    }

    /**
     * 从队列取出一条等待数据
     */
    final QueuedCommand dequeue() {
        synchronized (pendingRequests) {
            // Removes from the head, so the newest request is served first. Returns null when the
            // list is empty, which makes the worker exit.
            return pendingRequests.size() == 0 ? null : pendingRequests
                    .remove(0);
        }
    }

    String getMessage(int resid) {
        return Application.getInstance().getString(resid);
    }

    void deliverResult(HttpCommand request, CommandTarget option,
                       HttpCode code, Object value) {
        Application.getInstance().post(
                new ResponseNotifier(this, request, option, value));
    }

    void deliverError(HttpCommand request, CommandTarget option,
                      HttpCode code, String msg) {
        Application.getInstance()
                .post(new ErrorNotifier(this, request, option, code, msg));
    }

    final void deliverComplete(HttpCommand request, CommandTarget option) {
        Application.getInstance().post(
                new CompleteNotifier(this, option, request));
    }

    void logJson(String resData) {
        // Example: at 9999 the increment reaches 10000 and the counter resets, so the log prefix
        // is " [0] ".
        requestCounter++;
        if (requestCounter >= maxRequestCounter) {
            requestCounter = 0;
        }
        String counTemp = " [" + requestCounter + "] ";
        Logger.info("JSON", counTemp + "JSON数据  = " + resData);
    }
}

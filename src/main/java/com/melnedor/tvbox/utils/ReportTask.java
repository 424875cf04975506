/*
 * Runnable that carries the nine fields of one report event. When run, it builds the report HTTP
 * command from them through RequestFactory and queues it on the shared RequestQueue, with
 * ReportCallback handling the reply.
 */
package com.melnedor.tvbox.utils;

import com.melnedor.tvbox.api.RequestFactory;
import com.melnedor.tvbox.command.HttpCommand;
import com.melnedor.tvbox.queue.RequestQueue;

final class ReportTask implements Runnable {
   final String appId;
   final String apiKey;
   final String channel;
   final String deviceId;
   final String version;
   final String eventType;
   final String title;
   final String extra;
   final String payload;

   ReportTask(String appId, String apiKey, String channel, String deviceId, String version, String eventType, String title, String extra, String payload) {
      this.appId = appId;
      this.apiKey = apiKey;
      this.channel = channel;
      this.deviceId = deviceId;
      this.version = version;
      this.eventType = eventType;
      this.title = title;
      this.extra = extra;
      this.payload = payload;
   }

   @Override
   public void run() {
      // The timestamp is taken when run executes, not at construction, so a task run late carries
      // its run time; it is passed as decimal milliseconds.
      long ts = System.currentTimeMillis();
      String tsStr = Long.toString(ts);
      HttpCommand command = RequestFactory.getInstance().buildReportRequest(
         this.appId, this.apiKey, this.channel, this.deviceId, this.version,
         this.eventType, this.title, this.extra, this.payload, tsStr);
      RequestQueue.getInstance().enqueue(command, new ReportCallback(this));
   }
}

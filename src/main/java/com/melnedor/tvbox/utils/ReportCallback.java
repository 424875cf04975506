/*
 * Receives the outcome of a report request queued by ReportTask. Only a success is acted on, by
 * logging its result; errors and completion are ignored, so failures pass silently.
 */
package com.melnedor.tvbox.utils;

import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpTagDispatch.HttpTag;
import com.melnedor.tvbox.http.HttpEngine.HttpCode;

class ReportCallback implements CommandTarget {
   final ReportTask parent;

   ReportCallback(ReportTask parent) {
      this.parent = parent;
   }

   @Override
   public void onError(HttpTag tag, HttpCode errorType, String errorMsg) {
   }

   @Override
   public void onSuccess(HttpTag tag, Object data) {
      Logger.log("ReportManager", "report result : " + data);
   }

   @Override
   public void onFinish(HttpTag tag) {
   }
}

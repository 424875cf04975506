/*
 * Dispatches Handler messages to the owning activity by their what code: code 4 and code 3 each
 * trigger their own screen update, and every other code is passed to showInstalling.
 */
package com.qihoo.tvstore.detail.ui;

import android.os.Handler;
import android.os.Message;

class DetailMessageCallback implements Handler.Callback {
   final DetailActivity activity;

   DetailMessageCallback(DetailActivity parent) {
      this.activity = parent;
   }

   @Override
   public boolean handleMessage(Message msg) {
      if(msg != null) {
         if(msg.what == 4) {
            this.activity.showInstallReady();
         } else if(msg.what == 3) {
            // Code 3 only redraws the detail already stored, so it is skipped while none has
            // loaded.
            if(this.activity.detailInfo != null) {
               this.activity.showDetail(this.activity.detailInfo);
            }
         } else {
            // The message code itself is the argument.
            this.activity.showInstalling(msg.what);
         }
      }

      // Returning false lets the Handler's own handleMessage run as well.
      return false;
   }
}

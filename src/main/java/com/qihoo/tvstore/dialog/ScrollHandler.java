package com.qihoo.tvstore.dialog;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
   final ProtocolDialog dialog;

   ScrollHandler(ProtocolDialog parent) {
      this.dialog = parent;
   }

   // Scrolls the web view step by step; after reaching the end it waits and starts again from the top
   @Override
   public void handleMessage(Message msg) {
      // Example: content 1000 px in a 400 px view gives a limit of 600; stepping 5 px reaches it
      // after 120 ticks, about 12 s.
      this.dialog.scrollPosition += this.dialog.scrollStep;
      int maxScrollPos = this.dialog.webView.getContentHeight() - this.dialog.webView.getHeight();
      if(maxScrollPos > this.dialog.scrollPosition) {
         this.dialog.webView.scrollTo(0, this.dialog.scrollPosition);
         this.dialog.scrollHandler.sendEmptyMessageDelayed(0, (long)this.dialog.scrollDelay);
      } else {
         this.dialog.scrollPosition = 0;
         this.dialog.webView.scrollTo(0, maxScrollPos);
         this.dialog.scrollHandler.sendEmptyMessageDelayed(0, 2000L);
      }

   }
}

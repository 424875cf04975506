/*
 * Passes ProcessOptimizer's scan messages to its listener on this handler's thread, using the same
 * codes 1, 2 and 3 that ProcessOptimizer posts.
 */
package com.qihoo.tvstore.opti;

import android.os.Handler;
import android.os.Message;

class OptiMessageHandler extends Handler {
  final ProcessOptimizer optimizer;

  OptiMessageHandler(ProcessOptimizer optiProcessOptimizer) {
  optimizer = optiProcessOptimizer;
  }

  @Override
  public void handleMessage(Message paramMessage) {
	  switch (paramMessage.what) {
	  case 1:
		  if (this.optimizer.listener != null) {
			  this.optimizer.listener.onProgress(paramMessage.arg1);
		  }
		  break;
	  case 2:
		  if (this.optimizer.listener != null) {
			  // arg1 is the scan's summed memory; the second value is the free percent, which is
			  // held at the previous reading if memory rose.
			  this.optimizer.listener.onReleased(paramMessage.arg1, this.optimizer.smoothedFreeMemPercent(true));
		  }
		  break;
	  case 3:
		  // Code 3 arrives scanDelay after startScan and lets the next scan begin.
		  this.optimizer.isReady = true;
		  break;
	  default:
		  break;
	  }
  }
}

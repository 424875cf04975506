/*
 * Runs the optimizer screen's UI steps on the handler's thread for message codes 1 to 6. Codes 4,
 * 2 and 3 come from ScanAnimationRunnable: show the dialog, update the percent, and show the
 * result.
 */
package com.qihoo.tvstore.opti.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ProcessActivityHandler extends Handler {
  final OptiProcessActivity activity;
  ProcessActivityHandler(OptiProcessActivity optiProcessActivity) {
  activity = optiProcessActivity;
  }

  @Override
  public void handleMessage(Message paramMessage) {
  switch (paramMessage.what) {
  case 1: {
    // Broadcasts the new free-memory percent before the screen closes.
    Intent intent = new Intent("com.qihoo.tvstore.receiver.MainManagerReceiver.action.REFRESH_FREE_MEM_PERCENT");
    intent.putExtra("freeMemPercent", activity.targetFreePercent);
    activity.sendBroadcast(intent);
    activity.finish();
    break;
  }
  case 2:
    activity.showPercent(paramMessage.arg1);
    break;
  case 3:
    // Equal start and end percents mean nothing was freed, so the no-need message replaces the
    // released figures.
    if (activity.targetFreePercent == activity.initialFreePercent) {
      activity.showNoNeedClear();
    } else {
      activity.showReleased(activity.releasedPercent, activity.targetFreePercent);
    }
    activity.stopHaloAnimation();
    activity.animateTitleIn();
    activity.sendFinishDelayed();
    break;
  case 4:
    activity.showDialogIn();
    break;
  case 5:
    activity.hideDialog();
    break;
  case 6:
    activity.finish();
    break;
  default:
    break;
  }
  }
  }

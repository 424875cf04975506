/*
 * Drives the percent animation on the optimizer screen. It sleeps between steps and posts to
 * activity.handler: show the dialog, count the free percent down to 0, wait for the scan's target,
 * count up to it, then post the result. When the handler is null the messages are dropped, but the
 * timing runs on.
 */
package com.qihoo.tvstore.opti.ui;

import android.os.Message;

class ScanAnimationRunnable implements Runnable {
  final OptiProcessActivity activity;
  ScanAnimationRunnable(OptiProcessActivity optiProcessActivity) {
  activity = optiProcessActivity;
  }

  @Override
  public void run()  {
  try {
    Thread.sleep(200L);
  } catch (InterruptedException interruptedexception) {
    interruptedexception.printStackTrace();
  }
  if (activity.handler != null) {
    activity.handler.sendEmptyMessage(4);
  }
  try {
    Thread.sleep(500L);
  } catch (InterruptedException interruptedexception) {
    interruptedexception.printStackTrace();
  }

  // Count the percentage down to zero
  int freePercent = activity.initialFreePercent;
  // Steps down by 5 every 80 ms and stops at 0, so a start of 23 posts 18, 13, 8, 3 and 0. A start
  // of 0 still posts 0 once.
  do {
    freePercent -= 5;
    if (freePercent < 0) {
      freePercent = 0;
    }
    Message message = new Message();
    message.what = 2;
    message.arg1 = freePercent;
    if (activity.handler != null) {
      activity.handler.sendMessage(message);
    }
    try {
      Thread.sleep(80L);
    } catch (InterruptedException interruptedexception) {
      interruptedexception.printStackTrace();
    }
  } while (freePercent != 0);

  // Count up to the result once the scan has reported it
  while (true) {
    // A target of 0 means no result yet, so the loop only sleeps until it changes. With a target
    // of 42 it posts 5, 10 … 40, 42 and then code 3.
    if (activity.targetFreePercent != 0) {
      freePercent += 5;
      if (freePercent > activity.targetFreePercent) {
        freePercent = activity.targetFreePercent;
      }
      Message message = new Message();
      message.what = 2;
      message.arg1 = freePercent;
      if (activity.handler != null) {
        activity.handler.sendMessage(message);
      }
      if (freePercent == activity.targetFreePercent) {
        if (activity.handler != null) {
          activity.handler.sendEmptyMessage(3);
        }
        return;
      }
    }
    try {
      Thread.sleep(80L);
    } catch (InterruptedException interruptedexception) {
      interruptedexception.printStackTrace();
    }
  }
  }
  }

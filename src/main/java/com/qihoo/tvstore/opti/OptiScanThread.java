/*
 * Runs scanAndKill with killing on, off the caller's thread, and first marks the optimizer busy so
 * startScan turns away overlapping requests.
 */
package com.qihoo.tvstore.opti;

class OptiScanThread extends Thread {
  final ProcessOptimizer optimizer;

  OptiScanThread(ProcessOptimizer optiProcessOptimizer) {
  optimizer = optiProcessOptimizer;
  }

  @Override
  public void run()        {
  this.optimizer.isReady = false;
  this.optimizer.scanAndKill(true);
  }
  }

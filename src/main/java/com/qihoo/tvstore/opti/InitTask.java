/*
 * Runs on a new thread from startScan. Posts code 11, builds and chains the four tasks, and starts
 * the chain with onScanDone(false), which cancels nothing.
 */
package com.qihoo.tvstore.opti;

class InitTask implements Runnable
{
    
    final CleanController controller;
    
    InitTask(CleanController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public void run()
    {
        controller.state = 1;
        controller.sendMessage(11, null);
        controller.prepareScan();
        controller.onScanDone(false);
        controller.finishScan();
    }
}

package com.qihoo.tvstore.opti;

import com.qihoo.tvstore.opti.clean.ClearListener;

/**
 * Turns CleanTask callbacks from worker threads into CleanHandler messages. Some callbacks also
 * post a combined total.
 */
class CleanCallback implements ClearListener
{
    
    final CleanController controller;
    
    CleanCallback(CleanController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public void onItemFound(int what, final String pkgName, int action, int id,
            long info)
    {
        CleanMessage msg = new CleanMessage(controller, what, pkgName, id,
                action, info);
        controller.sendMessage(2, msg);
    }
    
    @Override
    public void onBegin(int size)
    {
        CleanMessage msg = new CleanMessage(controller, size, null, -1, -1, -1);
        controller.sendMessage(0, msg);
    }
    
    @Override
    public void onFinish(int what, long info, boolean hasNext)
    {
        
        CleanMessage msg = new CleanMessage(controller, what, null, -1, -1, info);
        controller.sendMessage(1, msg);
        
        if (!hasNext)
        {
            // The last task's scan (no next task) returns the controller to idle, so
            // startScan and startClean can run again.
            controller.state = 0;
            
            // Sums all four tasks' sizes and posts the result as code 12. For example, 10 + 0 + 5
            // + 2 gives 17. All four task fields are read, so prepareScan must have run.
            long scanSize = controller.scanCallback.getTotalSize()
                    + controller.sizeCallback.getTotalSize()
                    + controller.cleanCallback.getTotalSize()
                    + controller.finishCallback.getTotalSize();
            
            CleanMessage msgTotal = new CleanMessage(controller, -1, null, -1, -1,
                    scanSize);
            controller.sendMessage(12, msgTotal);
        }
    }
    
    @Override
    public void onItemCleared(int what, final String pkgName, int action, int id,
                           long info)
    {
        CleanMessage msg = new CleanMessage(controller, what, pkgName, id,
                action, info);
        controller.sendMessage(22, msg);
    }
    
    @Override
    public void onPrepare(int what)
    {
        // Recorded so that onItemFailed can space a failure after the start event.
        controller.lastActionTime = System.currentTimeMillis();
        CleanMessage msg = new CleanMessage(controller, what, null, -1, -1, -1);
        controller.sendMessage(20, msg);
    }
    
    @Override
    public void onEnd(int what, boolean hasNext)
    {
        long now = System.currentTimeMillis();
        // An end within 500 ms of the last start blocks this thread for 500 ms before posting.
        // For example, a start at t and an end at t+100 post at about t+600.
        if (now - controller.lastActionTime < 500)
        {
            try
            {
                Thread.sleep(500);
            } catch (InterruptedException e)
            {
            }
        }
        CleanMessage msg = new CleanMessage(controller, what, null, -1, -1, -1);
        controller.sendMessage(21, msg);
        
        // While another task follows, only code 21 is posted; no total is sent and the last-clean time is
        // left unchanged.
        if (hasNext)
        {
            return;
        }
        
        long scanSize = controller.scanCallback.getTotalSize()
                + controller.sizeCallback.getTotalSize()
                + controller.cleanCallback.getTotalSize()
                + controller.finishCallback.getTotalSize();
        
        CleanMessage msgTotal = new CleanMessage(controller, -1, null, -1, -1,
                scanSize);
        controller.sendMessage(19, msgTotal);
        
        // Written after the total is posted, so isCleanDue counts its 30 s from this moment.
        CleanPrefs.setLastCleanTime(controller.context,
                System.currentTimeMillis());
    }
}

/*
 * Runs on a new thread from startClean. Waits one second, marks the controller busy, posts code
 * 18, then calls clear on finishCallback, the head of the chain.
 */
package com.qihoo.tvstore.opti;

class ResumeTask implements Runnable
{
    
    final CleanController controller;
    
    ResumeTask(CleanController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public void run()
    {
        try
        {
            Thread.sleep(1000);
        } catch (InterruptedException e)
        {
        }
        controller.state = 1;
        
        controller.sendMessage(18, null);
        controller.finishCallback.clear();
    }
}

/*
 * Runs CleanManager.doScan(true), a scan followed by a clean, on its own thread.
 */
package com.qihoo.tvstore.opti;

class CleanThread extends Thread {
    final CleanManager manager;

    CleanThread(CleanManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.doScan(true);
    }
}

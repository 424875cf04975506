/*
 * Runs CleanManager.doScan(false), a scan without cleaning, on its own thread.
 */
package com.qihoo.tvstore.opti;

class ScanThread extends Thread {
    final CleanManager manager;

    ScanThread(CleanManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.doScan(false);
    }
}

package com.qihoo.tvstore.autoboot;

/**
 * Told by the switch listeners after a row's receivers were enabled or disabled.
 */
public interface AutoRunListener {

    void onStateChanged();
}

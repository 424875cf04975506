package com.melnedor.tvbox.system;

/** Told of each connectivity change: 0 no network, 1 connected. */
public interface NetStateListener {
    void onNetStateChanged(int netStatus);
}

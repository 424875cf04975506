package com.melnedor.tvbox.utils;

/** Called when a dialog's button is clicked. */
public interface DialogCallback {
    void onClick();
}

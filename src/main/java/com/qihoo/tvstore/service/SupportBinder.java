package com.qihoo.tvstore.service;

import android.os.Binder;

/**
 * The binder SupportService returns to the components that bind it.
 */
public class SupportBinder extends Binder {
}

package com.melnedor.tvbox.utils;

import android.widget.Toast;

import com.melnedor.tvbox.system.Application;

/**
 * Short toasts shown with the application's context.
 */
public class ToastUtil {

	public static void show(String msg) {
		Toast.makeText(Application.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void show(int resId) {
		Toast.makeText(Application.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}
}

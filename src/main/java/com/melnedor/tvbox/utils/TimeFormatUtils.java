package com.melnedor.tvbox.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Play positions and durations as text.
 */
public class TimeFormatUtils {

	/**
	 * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; e.g. 65000 gives "01:05".
	 */
	public static String formatTime(long millis) {
		long seconds = millis / 1000;
		long hours = seconds / 3600;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	private Context context;

	public TimeFormatUtils(Context context) {
		this.context = context;
	}

	/**
	 * The time of day, in the device's 12/24-hour form; the player shows it as its clock.
	 */
	public String getCurrentTime() {
		return DateFormat.getTimeFormat(context).format(new Date());
	}
}

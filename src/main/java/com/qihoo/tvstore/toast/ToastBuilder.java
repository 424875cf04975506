/*
 * Gathers a view, a duration in seconds and a placement, then hands them to its own ToastWindow
 * when shown.
 */
package com.qihoo.tvstore.toast;

import android.content.Context;
import android.view.View;

public class ToastBuilder {
	
	final Context context;
	final ToastWindow window;
	
	int duration;
	View view;
	
	public ToastBuilder(Context context) {
		this.context = context;
		this.window = new ToastWindow();
		// The vertical offset defaults to 50 unless setGravity replaces it.
		this.window.offsetY = 50;
	}
	
	public void show() {
		if (view == null) {
			// setView must be called before show.
			throw new RuntimeException("setView must have been called");
		}
		window.nextView = view;
		// The duration is in seconds and becomes milliseconds here: 5 gives 5000. The default of 0
		// schedules the hide at once.
		window.show(duration * 1000);
	}
	
	public void setView(View view) {
		this.view = view;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setGravity(int gravity, int xOffset, int yOffset) {
		window.gravity = gravity;
		window.offsetX = xOffset;
		window.offsetY = yOffset;
	}

}

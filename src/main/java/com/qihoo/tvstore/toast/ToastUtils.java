/*
 * Builds three kinds of toast from inflated layouts, each anchored to the bottom-right corner. The
 * x and y offsets both come from the dp_30 dimension. The connect and download toasts use the
 * platform Toast with its long duration. The clean toast goes through ToastBuilder with a duration
 * of five seconds.
 */
package com.qihoo.tvstore.toast;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tvstore.R;

public class ToastUtils {
	
	public static void showConnectToast(Context context, String s) {
		View v = LayoutInflater.from(context).inflate(R.layout.toast_connect, null);
		TextView text = (TextView) v.findViewById(R.id.text);
		text.setText(s);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(v);
		// getDimensionPixelSize converts the dimension resource to whole pixels for the current
		// density. The same value is used for both offsets.
		int offset = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
		toast.setGravity(Gravity.BOTTOM |Gravity.RIGHT, offset, offset);
		toast.show();
	}
	
	public static void showDownloadToast(Context context, String s) {
		View v = LayoutInflater.from(context).inflate(R.layout.toast_downlaod, null);
		TextView text = (TextView) v.findViewById(R.id.text);
		text.setText(s);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(v);
		int offset = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
		toast.setGravity(Gravity.BOTTOM |Gravity.RIGHT, offset, offset);
		toast.show();
	}
	
	 public static void showCleanToast(Context context,int processSize , int memSize, int netSpeed,boolean freeEnable, String topActivityName ) {
	    	View view = LayoutInflater.from(context).inflate(R.layout.toast_clean_when_launch, null);
	    	TextView tvFree = (TextView) view.findViewById(R.id.tv_toast_clean_and_free);
	    	TextView tvClean = (TextView) view.findViewById(R.id.tv_toast_clean_percent);
	    	
	    	// The numbers are passed as strings, with memory suffixed "M": 12 and 300 fill the
	    	// template as "12" and "300M".
	    	String strCleanAndFree = context.getString(R.string.clean_and_free_system_mem, processSize + "", memSize + "M");
	    	
	    	String sub = null;
	    	// freeEnable chooses which of two literal labels goes into the clean title.
	    	if(freeEnable) {
	    		sub = "网速";
	    	}else {
	    		sub = "资源";
	    	}
	    	// Both texts go through Html.fromHtml, so markup in the string templates is rendered
	    	// as styling.
	    	tvClean.setText(Html.fromHtml(context.getString(R.string.clean_title, topActivityName, sub)));
	    	tvFree.setText(Html.fromHtml(strCleanAndFree));
	    	// When freeEnable is set, the free-memory line is hidden entirely.
	    	if(freeEnable) {
	    		tvFree.setVisibility(View.GONE);
	    	}
	    	
	    	ToastBuilder builder = new ToastBuilder(context);
			// This is five seconds, which ToastBuilder.show turns into 5000 ms.
			builder.setDuration(5);
			builder.setView(view);
			int offset = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
			builder.setGravity(Gravity.BOTTOM | Gravity.RIGHT, offset, offset);
			builder.show();
	    }
}

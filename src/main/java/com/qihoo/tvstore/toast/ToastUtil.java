/*
 * Shows custom toasts. Two of the methods inflate a layout holding one text message and show it in
 * the bottom-right corner, offset by the dp_30 dimension. The third fills a cleaning summary from
 * HTML-formatted string resources and shows it through ToastBuilder.
 */
package com.qihoo.tvstore.toast;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tvstore.R;

public class ToastUtil {
    public static void showConnectToast(Context context, String msg) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_connect, null);
        ((TextView) toastRoot.findViewById(R.id.text)).setText(msg);
        Toast toast = new Toast(context);
        // A duration of 1 is Toast.LENGTH_LONG.
        toast.setDuration(1);
        toast.setView(toastRoot);
        int dimen = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
        // 85 combines Gravity.BOTTOM and Gravity.RIGHT. The same pixel offset is applied on both
        // axes, which keeps the toast away from the right and bottom edges.
        toast.setGravity(85, dimen, dimen);
        toast.show();
    }

    public static void showDownloadToast(Context context, String msg) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_downlaod, null);
        ((TextView) toastRoot.findViewById(R.id.text)).setText(msg);
        Toast toast = new Toast(context);
        toast.setDuration(1);
        toast.setView(toastRoot);
        int dimen = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
        toast.setGravity(85, dimen, dimen);
        toast.show();
    }

    public static void showCleanToast(Context context, int totalMemory, int runningProgressMemory, int serviceRunningMemory, String ramStatus, String cleanStatus) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_clean_when_launch, null);
        TextView tvFree = (TextView) toastRoot.findViewById(R.id.tv_toast_clean_and_free);
        TextView tvCleanPercent = (TextView) toastRoot.findViewById(R.id.tv_toast_clean_percent);
        // ramStatus and cleanStatus are substituted into format strings, and the results are
        // parsed as HTML, so markup in those resources styles the displayed text.
        String tvFreeText = context.getString(R.string.clean_and_free_system_mem2, cleanStatus);
        tvCleanPercent.setText(Html.fromHtml(context.getString(R.string.clean_title, ramStatus)));
        tvFree.setText(Html.fromHtml(tvFreeText));
        // This toast goes through ToastBuilder instead of Toast, with its own duration value,
        // while keeping the same corner placement.
        ToastBuilder toast = new ToastBuilder(context);
        toast.setDuration(5);
        toast.setView(toastRoot);
        int dimen = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
        toast.setGravity(85, dimen, dimen);
        toast.show();
    }
}

/*
 * Listens for the broadcast that closes system dialogs and, when its "reason" extra is "homekey",
 * adds a full-screen DesktopHelperView through the WindowManager. That happens only if the
 * "auto_desktop_helper" preference is on (default false) and no helper view is already showing.
 * onReceive stores the WindowManager in a field that addHelperView reads later, so
 * showDesktopHelper depends on onReceive having run first; called alone, it finds the field null
 * and adds nothing. The static DesktopHelperView.isShowing flag is set only after a successful
 * addView, so repeated Home presses do not stack views.
 */
package com.qihoo.tvstore.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.qihoo.tvstore.desktophelper.DesktopHelperView;
import com.qihoo.tvstore.preferences.PrefsHelper;

public class HomeKeyReceiver extends BroadcastReceiver {
    private WindowManager windowManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (reason != null && reason.equals("homekey"))
                if (PrefsHelper.getBoolean2(context, "auto_desktop_helper", false) && !DesktopHelperView.isShowing) {
                    showDesktopHelper(context);
                }
        }
    }

    public void showDesktopHelper(Context context) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.type = 2010;
        params.format = PixelFormat.RGBA_8888;
        DesktopHelperView desktopView = new DesktopHelperView(context);
        addHelperView(params, desktopView);
    }

    private boolean addHelperView(WindowManager.LayoutParams params, View view) {
        try {
            if (windowManager == null || view == null) return false;
            windowManager.addView(view, params);
            DesktopHelperView.isShowing = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

package com.qihoo.tvstore.checkupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.updateapp.ui.UpdateAppActivity;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 3: the update and recommend checks start their popups; "never" is stored, "yes" opens the list or the detail. */
public class CheckUpdateActivityTest extends HostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main thread one task at a time until the condition holds (60 s at most: the machine
     * may be loaded), each task once the update counts the app started have ended: on a device
     * counting two apps ends long before the next answer is handled.
     */
    private boolean settleUntil(BooleanSupplier done) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getClass().getSimpleName().equals("UpdateCountThread")) {
                    t.join();
                }
            }
            if (!main.isIdle()) {
                main.runOneTask();
            } else if (shadowOf(app).peekNextStartedActivity() != null) {
                host.settle(0);
            } else {
                Thread.sleep(20);
            }
        }
        return done.getAsBoolean();
    }

    @Test
    public void updatePopupAndRecommendPopup() throws Exception {
        // The TV's home screen is in front.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(am).setTasks(List.of(task));
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo("com.example.launcher", 1, null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(List.of(front));
        com.qihoo.tvstore.updateapp.ui.UpdateAppActivityTest.install("com.example.moviebox", 100);
        com.qihoo.tvstore.updateapp.ui.UpdateAppActivityTest.install("com.example.roadracer", 30);
        PrefsHelper.putInt(app, "updateappnum", 2);

        UpdateChecker.getInstance(app).requestUpdateCheck();
        assertTrue(settleUntil(() -> host.top() instanceof CheckUpdateActivity));
        CheckUpdateActivity popup = (CheckUpdateActivity) host.top();
        assertTrue(Host.texts(popup.getWindow().getDecorView()).contains("有2款应用有新版啦!"));
        popup.findViewById(R.id.yes).performClick();
        host.settle(300);
        assertTrue(host.top() instanceof UpdateAppActivity);

        PrefsHelper.putLong(app, "checkUpdateTime", 1L); // a week later
        UpdateChecker.getInstance(app).requestUpdateCheck();
        assertTrue(settleUntil(() -> host.top() instanceof CheckUpdateActivity));
        host.top().findViewById(R.id.chk).performClick();
        host.top().findViewById(R.id.no).performClick();
        assertTrue(PrefsHelper.getBoolean2(app, "bNeverTips", false));

        UpdateChecker.getInstance(app).requestRecommendCheck();
        assertTrue(settleUntil(() -> host.top() instanceof RecommendAppActivity));
        RecommendAppActivity recommend = (RecommendAppActivity) host.top();
        String appid = recommend.appId;
        recommend.findViewById(R.id.yes).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qihoo.tvstore.detail.ui.DetailActivity", detail.getComponent().getClassName());
        assertEquals(appid, detail.getStringExtra("appid"));
    }

    /** An empty answer (an error page cut short) is passed over like one with a wrong signature. */
    @Test
    public void anEmptyAnswerIsPassedOver() {
        org.seldefen.lib.http.HttpResult<String> empty = new org.seldefen.lib.http.HttpResult<>();
        empty.result = "";
        new CheckUpdateCallback(null).onSuccess(empty);
        new RecommendTimeCallback(null).onSuccess(empty);
    }
}

package com.qihoo.tvstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.qihoo.tvstore.stub.StoreServer;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The host's part under Robolectric: starts what the app asks Android to start, and runs the loopers. */
public final class Host {
    private final List<Activity> activities = new ArrayList<>();
    private static StoreServer server;

    /** The device tools' log (stubs/bin): one command line each, as the app ran them. */
    public static final File DEVICE_LOG = new File("target/device.log");

    /**
     * Starts the stand-in store and video server (once) and points the app's API settings at it.
     * Call before the app starts (in @BeforeClass): ApiConfig reads them in Application.onCreate.
     * The first call in a run also gives the device a fresh state (log, packages, rules, adb).
     */
    public static synchronized StoreServer server() throws IOException {
        if (server == null) {
            if (System.getProperty("tvstore.api_base") == null) {
                for (String name : new String[] {"device.log", "device-packages.txt", "device-iptables.txt", "device-adb.txt"}) {
                    Files.deleteIfExists(new File(DEVICE_LOG.getParentFile(), name).toPath());
                }
            }
            server = new StoreServer(new File("stubs/server/catalog.json"));
            String base = server.start();
            System.setProperty("tvstore.api_base", base);
            System.setProperty("tvstore.video_base", base);
        }
        return server;
    }

    /** The command lines the device tools ran so far. */
    public static List<String> deviceCommands() throws IOException {
        return DEVICE_LOG.exists() ? Files.readAllLines(DEVICE_LOG.toPath()) : new ArrayList<>();
    }

    /** Starts an activity as Android would for this intent, then follows what it starts until the screen settles. */
    public Activity launch(Intent intent, long settleMillis) throws Exception {
        start(intent);
        settle(settleMillis);
        return top();
    }

    /** Runs the main looper for the given time, starting each activity the app asks for. */
    public void settle(long millis) throws Exception {
        long step = 100;
        for (long t = 0; t <= millis; t += step) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
            }
        }
    }

    private void start(Intent intent) throws Exception {
        Intent resolved = new Intent(intent);
        if (resolved.getComponent() == null) {
            resolved.setComponent(resolved.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        Class<? extends Activity> type = Class.forName(resolved.getComponent().getClassName()).asSubclass(Activity.class);
        activities.add(Robolectric.buildActivity(type, resolved).setup().get());
    }

    /** The activity on screen: the last one started that has not finished. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** The texts of the visible text views under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

package com.qihoo.tvstore;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.qihoo.tvstore.stub.StoreServer;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part under Robolectric: starts what the app asks Android to start, and runs the loopers. */
public final class Host {
    private final List<Activity> activities = new ArrayList<>();
    /** Services the app started, by class name, as Android keeps one instance of each. */
    public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Intents for activities outside the app (installer, uninstaller, ...): the system's part. */
    public final List<Intent> systemIntents = new ArrayList<>();
    private int startId;
    /** Device log lines already turned into package changes. */
    private int deviceLogSeen;
    private static StoreServer server;


    /**
     * What the device's decoder finds at a data source: it reads the start of the address over
     * HTTP; a readable media has the duration its server gives (X-Content-Duration, seconds),
     * buffers half a second when it starts (701, then 702) as a network stream does, has a
     * 1280x720 picture from its first frame on, and plays; an unreadable one never gets prepared.
     */
    static ShadowMediaPlayer.MediaInfo media(DataSource source) {
        String address;
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            address = (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int duration = -1;
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
            conn.setRequestProperty("Range", "bytes=0-0");
            if (conn.getResponseCode() / 100 == 2) {
                String seconds = conn.getHeaderField("X-Content-Duration");
                duration = seconds == null ? 0 : (int) (Double.parseDouble(seconds) * 1000);
            }
            conn.disconnect();
        } catch (IOException | RuntimeException e) {
            duration = -1;
        }
        // Preparation of an unreadable source never completes (-1), as with a stalled stream.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(Math.max(duration, 0), duration < 0 ? -1 : 0);
        if (duration >= 0) {
            // The picture follows the end of buffering itself: an event at a later offset would be
            // skipped when the clock has passed it while the playback was held.
            ShadowMediaPlayer.MediaEvent firstFrame = (player, shadow) -> {
                shadow.invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                shadow.doStart();
                try {
                    java.lang.reflect.Field field = android.media.MediaPlayer.class.getDeclaredField("mOnVideoSizeChangedListener");
                    field.setAccessible(true);
                    Object listener = field.get(player);
                    if (listener != null) {
                        ((android.media.MediaPlayer.OnVideoSizeChangedListener) listener).onVideoSizeChanged(player, 1280, 720);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                shadow.invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            };
            info.scheduleEventAtOffset(1, (player, shadow) -> {
                shadow.doStop();
                shadow.invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                shadow.postEventDelayed(firstFrame, 500);
            });
        }
        return info;
    }

    /** The device tools' log (stubs/bin): one command line each, as the app ran them. */
    public static final File DEVICE_LOG = new File("target/device.log");
    private static final File SYNCED = new File("target/device-synced.txt");

    /**
     * Starts the stand-in store and video server (once) and points the app's API settings at it.
     * Call before the app starts (in @BeforeClass): ApiConfig reads them in Application.onCreate.
     * The first call in a run also gives the device a fresh state (log, packages, rules, adb).
     */
    public static synchronized StoreServer server() throws IOException {
        if (server == null) {
            if (System.getProperty("tvstore.api_base") == null) {
                for (String name : new String[] {"device.log", "device-synced.txt", "device-packages.txt", "device-sd.txt", "device-iptables.txt", "device-adb.txt", "device-root.txt"}) {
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

    /** Whether the device's su grants root (it does unless told otherwise), from the next su on. */
    public static void root(boolean granted) throws IOException {
        Files.write(new File(DEVICE_LOG.getParentFile(), "device-root.txt").toPath(), (granted ? "granted" : "denied").getBytes());
    }

    /** The command lines the device tools ran so far. */
    public static List<String> deviceCommands() throws IOException {
        return DEVICE_LOG.exists() ? Files.readAllLines(DEVICE_LOG.toPath()) : new ArrayList<>();
    }

    /** A device online on Wi-Fi with 8 GB free whose media decoder reads each source through media(); the device log so far is history. */
    public Host() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(Host::media);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        storage(8L << 30);
        // the app's files dir where the app names it (/data/data/<package>/files/ on a device)
        com.qihoo.tvstore.core.FilePaths.filesDir = RuntimeEnvironment.getApplication().getFilesDir().getPath() + "/";
        deviceLogSeen = deviceCommands().size();
    }

    /** The free space the device's storage (data, external, the app's own dirs) reports, in bytes. */
    public static void storage(long freeBytes) {
        int blocks = (int) (freeBytes / 4096);
        for (File dir : new File[] {Environment.getDataDirectory(), Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getDataDir()}) {
            ShadowStatFs.registerStats(dir, blocks + 1, blocks, blocks);
        }
    }

    /** Settles as {@link #settle} does, in real time too (for the server and the device tools), until the condition holds. */
    public boolean settleUntil(BooleanSupplier done, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            settle(0);
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Runs the loopers until the app's start-up threads (InitThread, the input package's install)
     * have ended and the device has followed them, as before a user opens a screen.
     */
    public void appStarted() throws Exception {
        settleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName()
                .matches("com\\.qihoo\\.tvstore\\.(index\\.InitThread|daemon\\.key\\.KeyEventManager\\$1)")), 10_000);
        settle(100);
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
            Thread.sleep(step / 20); // real time for the app's worker threads (HTTP, images) to answer
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
            }
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                startService(next);
            }
            syncPackages();
        }
    }

    private void start(Intent intent) throws Exception {
        Intent resolved = new Intent(intent);
        if (resolved.getComponent() == null) {
            // As the system resolves it: a launcher's MAIN/LAUNCHER intent matches without CATEGORY_DEFAULT.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(resolved, 0);
            if (info != null) {
                resolved.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        if (resolved.getComponent() == null
                || !resolved.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            systemIntents.add(intent);
            return;
        }
        Class<? extends Activity> type = Class.forName(resolved.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, resolved).create();
        watchSurfaces(controller.get().getWindow().getDecorView());
        activities.add(controller.start().postCreate(null).resume().visible().topActivityResumed(true).get());
    }

    /** Each SurfaceView gets its surface when its window shows it, as the window manager gives it. */
    private static void watchSurfaces(View view) {
        if (view instanceof android.view.SurfaceView) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                            Shadows.shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
                    for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                        callback.surfaceCreated(holder);
                        callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watchSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Starts a service as Android would: created once, then given each start command. */
    private void startService(Intent intent) throws Exception {
        Intent resolved = new Intent(intent);
        if (resolved.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(resolved, 0);
            if (info == null) {
                return; // another app's service (bound through the shadow's binder map)
            }
            resolved.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        }
        String name = resolved.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), resolved).create();
            services.put(name, service);
        }
        service.withIntent(resolved).startCommand(0, ++startId);
    }

    /** Stops the running services as Android does when the app's process ends. */
    public void stopServices() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /**
     * What Android does after the device's pm installs or removes a package: the package manager
     * knows it (name and version from the stand-in APK's first line, a launcher activity) and
     * PACKAGE_ADDED / PACKAGE_REMOVED is broadcast; pm enable|disable of a package sets its enabled
     * state, pm move-package where it is stored (FLAG_EXTERNAL_STORAGE). The lines seen are written to device-synced.txt: pm enable|disable waits for it, so
     * the state has changed when the command returns, as on the device.
     */
    private void syncPackages() throws IOException {
        List<String> lines = deviceCommands();
        boolean fresh = deviceLogSeen < lines.size();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (; deviceLogSeen < lines.size(); deviceLogSeen++) {
            String[] words = lines.get(deviceLogSeen).split(" ");
            if (words.length < 3 || !words[0].equals("pm")) {
                continue;
            }
            String last = words[words.length - 1].replace("'", "");
            if (words[1].equals("install") && new File(last).isFile()) {
                String[] apk = (new String(Files.readAllBytes(new File(last).toPath()), "ISO-8859-1").split("\n")[0] + " 0").split(" ");
                PackageInfo info = new PackageInfo();
                info.packageName = apk[0];
                info.versionCode = apk[1].matches("\\d+") ? Integer.parseInt(apk[1]) : 0;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = apk[0];
                info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = last;
                boolean replacing = isInstalled(pm, apk[0]);
                Shadows.shadowOf(pm).installPackage(info);
                ComponentName main = new ComponentName(apk[0], apk[0] + ".Main");
                Shadows.shadowOf(pm).addActivityIfNotPresent(main);
                IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                Shadows.shadowOf(pm).addIntentFilterForActivity(main, launcher);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                        Uri.parse("package:" + apk[0])).putExtra(Intent.EXTRA_REPLACING, replacing));
            } else if ((words[1].equals("enable") || words[1].equals("disable")) && !last.contains("/")
                    && Shadows.shadowOf(pm).getInternalMutablePackageInfo(last) != null) {
                Shadows.shadowOf(pm).getInternalMutablePackageInfo(last).applicationInfo.enabled = words[1].equals("enable");
            } else if (words[1].equals("move-package") && Shadows.shadowOf(pm).getInternalMutablePackageInfo(words[2]) != null) {
                ApplicationInfo info = Shadows.shadowOf(pm).getInternalMutablePackageInfo(words[2]).applicationInfo;
                info.flags = last.equals("internal") ? info.flags & ~ApplicationInfo.FLAG_EXTERNAL_STORAGE
                        : info.flags | ApplicationInfo.FLAG_EXTERNAL_STORAGE;
            } else if (words[1].equals("uninstall") && isInstalled(pm, last)) {
                Shadows.shadowOf(pm).removeActivity(new ComponentName(last, last + ".Main")); // else queries meet a null package
                Shadows.shadowOf(pm).removePackage(last);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                        Uri.parse("package:" + last)));
            }
        }
        if (fresh) {
            Files.write(SYNCED.toPath(), String.valueOf(lines.size()).getBytes());
        }
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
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

    /** The activity started last, finished or not. */
    public Activity last() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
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

/*
 * Watches which app is on top of the activity stack. For a package listed in the
 * accelerate_list.ini config, it may pass the uids of other installed apps to
 * IptablesHelper.addRules and then start a stats run. When a package with no rule comes to the
 * front, it clears those rules again. A stack change only records the newest package under a lock
 * and queues a PackageChangeTask on AsyncTask.SERIAL_EXECUTOR. handlePackage then skips any
 * package that is no longer the newest, so a burst of switches acts only on the last one. A
 * preference flag records a successful add, and clearing only happens while that flag is set.
 */
package com.qihoo.tvstore.videoacceleration;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.tvstore.conf.info.BaseConfData;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.service.SupportService;
import com.qihoo.tvstore.tools.activitystack.ActivityStackChangeManager;
import com.qihoo.tvstore.tools.activitystack.ActivityStackChangeManager$ActivityStackListenerPriority;
import com.qihoo.tvstore.tools.activitystack.ActivityStackListener;
import com.qihoo.tvstore.util.DelayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccelerateMonitor implements ActivityStackListener {
    String selfPackage;
    Handler handler = new AccelerateHandler(this);
    private com.qihoo.tvstore.opti.Optimizer statsReporter;
    /**
     * loadWhiteList replaces the reference instead of editing the list, and volatile makes the new
     * list visible to whichever thread runs getAcceleratedUids.
     */
    private volatile List<String> whiteList = new ArrayList();
    private Random random = new Random();
    /**
     * Supplies the day stamp for todayKey, so each calendar day gets its own set of daily
     * counters.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Guards currentPackage, which the stack-change callback writes and handlePackage reads on the
     * serial executor.
     */
    private Object lock = new Object();
    private String currentPackage;
    Context context;
    PackageManager packageManager;
    ActivityStackChangeManager stackManager;
    Map<String,AccelerateRule> rules;
    boolean enabled;
    boolean started;

    /**
     * Static forwarders that let other code holding a monitor reach the private
     * recordAccelerateTime and handlePackage.
     */
    static void recordAccelerateTime(AccelerateMonitor monitor, int time) {
        monitor.recordAccelerateTime(time);
    }

    static void handlePackage(AccelerateMonitor monitor, String pkgName) {
        monitor.handlePackage(pkgName);
    }

    public AccelerateMonitor(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;
        initMonitor();
    }

    private void initMonitor() {
        this.statsReporter = new com.qihoo.tvstore.opti.Optimizer(this.context);
        new InitTask(this).execute(new Void[0]);
    }

    public void start() {
        if (this.started) {
            throw new IllegalStateException("already start");
        }
        // StartTask runs on the same serial executor as package changes, so package tasks queued
        // later run after it.
        new StartTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
    }

    @Override
    public boolean onActivityStackChanged(String stackTopInfo, ComponentName current, ActivityStackChangeManager$ActivityStackListenerPriority priority) {
        String pkgName = current.getPackageName();
        if (this.enabled) {
            AppSortProvider.recordLaunch(this.context, current);
            if (this.rules == null) {
                return false;
            }
            synchronized (this.lock) {
                // Recorded before the task is queued, so handlePackage can tell whether its
                // package is still the front one when it finally runs.
                this.currentPackage = pkgName;
            }
            new PackageChangeTask(this, pkgName).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            return true;
        }
        return true;
    }

    private void handlePackage(String pkgName) {
        // rules is read once into a local, so the whole pass uses one map even if the field is
        // reassigned meanwhile.
        Map<String,AccelerateRule> rules = this.rules;
        synchronized (this.lock) {
            if (!pkgName.equals(this.currentPackage) || (rules == null)) {
                return;
            }
        }
        AccelerateRule rule = rules.get(pkgName);
        // A package with no rule removes any rules added earlier.
        if (rule == null) {
            clearIptablesRule();
        } else {
            int type = rule.getType();
            // A video rule (type 1) with its switch on and supportLoaded false counts one video
            // acceleration and then continues. A game rule (type 2) continues only with its switch
            // on and safeConnected false. An app rule (type 0) continues only with its switch on
            // and epgConnected false. Every other combination clears rules and returns, including
            // type 1 with its switch off. All switches default to on.
            if ((type == 1) && (PrefsHelper.getBoolean2(this.context, "video_accelerate_switch", true)) && (!SupportService.supportLoaded)) {
                recordVideoAcceleration();
            } else if (((type != 2) || (!PrefsHelper.getBoolean2(this.context, "game_accelerate_switch", true)) || (SupportService.safeConnected))
                    && ((type != 0) || (!PrefsHelper.getBoolean2(this.context, "app_accelerate_switch", true)) || (SupportService.epgConnected))) {
                clearIptablesRule();
                return;
            }
            // The allowiptables config key or TvApplication.accelerateDisabled can skip the
            // iptables step, but reportAccelerate below still runs.
            if ((com.qihoo.tvstore.conf.ConfManager.getInstance(this.context).getBoolean("allowiptables", true)) && (!TvApplication.accelerateDisabled)) {
                List<Integer> uids = getAcceleratedUids(rule);
                // The flag is set only when addRules reports success, and clearIptablesRule checks
                // that flag.
                if (IptablesHelper.addRules(this.context, uids, uids, false)) {
                    PrefsHelper.putBoolean(this.context, "iptables_is_add_rule", true);
                }
            }
            reportAccelerate(rule, type);
        }
    }

    private void reportAccelerate(AccelerateRule rule, int type) {
        // The target list is the rule's package followed by its extra packages.
        List pkgs = new ArrayList();
        pkgs.add(rule.getPackageName());
        List<String> extraPkgs = rule.getExtraPackages();
        if (extraPkgs != null) {
            pkgs.addAll(extraPkgs);
        }
        StringBuilder appinfoBuilder = new StringBuilder("");
        try {
            PackageManager pm = this.context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(rule.getPackageName(), 0);
            CharSequence label = appInfo.loadLabel(pm);
            if (!TextUtils.isEmpty(label)) {
                appinfoBuilder.append(label);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (!TvApplication.accelerateDisabled) {
            this.statsReporter.setTarget("Acc", pkgs);
            this.statsReporter.setListener(new AccelerateCallback(this, type, appinfoBuilder));
            this.statsReporter.start();
        }
    }

    /**
     * A zero argument means a random default. Thread 0 becomes 2 or 3. packetSize 0 becomes 1 or
     * 2, or 11 or 12 for type 1. Duration 0 becomes 5 to 10. Non-zero values pass through
     * unchanged.
     */
    final void startAcceleration(int type, int thread, int duration, int packetSize, String filter) {
        if (thread == 0) {
            thread = this.random.nextInt(2) + 2;
        }
        if (packetSize == 0) {
            packetSize = this.random.nextInt(2) + 1;
            if (type == 1) {
                packetSize += 10;
            }
        }
        if (duration == 0) {
            duration = this.random.nextInt(6) + 5;
        }
        com.qihoo.tvstore.stat.AccelerateStat.record(this.context, thread, duration, packetSize, AccelerateRule.getTypeName(type), filter);
        // Maps type to a DelayUtils view type: 0 gives 5, 1 gives 6 and 2 gives 8. Any other type
        // keeps 5.
        int viewType = 5;
        switch (type) {
            case 0:
                viewType = 5;
                break;
            case 1:
                viewType = 6;
                break;
            case 2:
                viewType = 8;
                break;
        }
        DelayUtils.post(this.context, viewType);
    }

    final void clearIptablesRule() {
        // Clears only after an earlier add succeeded, and resets the flag only when clearRules
        // succeeds, so a failed clear is retried on the next call.
        if ((PrefsHelper.getBoolean2(this.context, "iptables_is_add_rule", false)) &&
                (IptablesHelper.clearRules(this.context, false))) {
            PrefsHelper.putBoolean(this.context, "iptables_is_add_rule", false);
        }
    }

    /**
     * Collects uids of installed apps other than the target. An app with uid 10050 and package
     * com.example.player is included unless it is the rule's package, this app, one of the rule's
     * extras, in ProtectedPackages or in the white list. Uids below 10000 and packages starting
     * with "android" or "com.android." are never collected.
     */
    private List<Integer> getAcceleratedUids(AccelerateRule rule) {
        List infos = this.packageManager.getInstalledApplications(0);
        List<Integer> black = new ArrayList<Integer>();
        List<String> extraPkgs = rule.getExtraPackages();

        for (int i = 0; i < infos.size(); i++) {
            ApplicationInfo info = (ApplicationInfo) infos.get(i);
            String pkgName = info.packageName;
            if ((info.uid >= 10000) &&
                    (!pkgName.startsWith("android")) &&
                    (!pkgName.startsWith("com.android."))) {
                if ((rule.getPackageName().equals(pkgName)) || (this.selfPackage.equals(pkgName)) ||
                        ((extraPkgs != null) && (extraPkgs.contains(pkgName))) || (ProtectedPackages.packages.contains(pkgName))) {
                    continue;
                }
                if (this.whiteList.contains(pkgName)) continue;
                black.add(Integer.valueOf(info.uid));
            }
        }
        return black;
    }

    private void recordVideoAcceleration() {
        SharedPreferences prefs = PrefsHelper.getPrefs(this.context);
        int count = prefs.getInt("video_acceleration_count", 0);
        prefs.edit().putInt("video_acceleration_count", count + 1).commit();
        // The daily count is written under the date-suffixed key and under the plain key, so the
        // plain key holds the count of the day last written. For example, the second acceleration
        // of a day writes 2 to both keys.
        count = prefs.getInt(todayKey("today_video_acceleration_count"), 0);
        prefs.edit().putInt(todayKey("today_video_acceleration_count"), count + 1).putInt("today_video_acceleration_count", count + 1).commit();
    }

    private void recordAccelerateTime(int time) {
        SharedPreferences prefs = PrefsHelper.getPrefs(this.context);
        // Time is added only while the video switch is on (default on). Totals and daily values
        // follow the same two-key pattern as recordVideoAcceleration.
        if (prefs.getBoolean("video_accelerate_switch", true)) {
            long totalTime = prefs.getLong("video_acceleration_total_time", 0L);
            prefs.edit().putLong("video_acceleration_total_time", totalTime + time).commit();
            totalTime = prefs.getLong(todayKey("today_video_acceleration_total_time"), 0L);
            prefs.edit().putLong(todayKey("today_video_acceleration_total_time"), totalTime + time).putLong("today_video_acceleration_total_time", totalTime + time).commit();
        }
    }

    /**
     * For base "x" this gives "x_" followed by the current date as yyyy-MM-dd in the device's
     * default time zone.
     */
    final String todayKey(String base) {
        String today = this.dateFormat.format(new Date());
        return String.format("%s_%s", new Object[]{base, today});
    }

    final Map<String,AccelerateRule> loadRules() {
        return ((DataParser) com.qihoo.tvstore.conf.ConfManager.getInstance(this.context).load(new DataParser("accelerate_list.ini"))).rules;
    }

    final void loadWhiteList() {
        this.whiteList = ((WihteDataParser) com.qihoo.tvstore.conf.ConfManager.getInstance(this.context).load(new WihteDataParser("aipc.ini"))).whiteList;
    }

    /**
     * Parses lines of the form type|package|extra... For example,
     * "2|com.example.game|com.example.helper" gives a type-2 rule for com.example.game with one
     * extra package. Blank lines and lines with fewer than two fields are skipped. A later line
     * for the same package replaces an earlier one, and a non-numeric type throws
     * NumberFormatException out of init.
     */
    static class DataParser
            extends BaseConfData {
        Map<String, AccelerateRule> rules = new HashMap();

        public DataParser(String fileName) {
            super(fileName);
        }

        @Override
        public void init(List<String> data) {
            // Null input keeps the previous rules; only non-null input clears them.
            if (data == null) {
                return;
            }
            this.rules.clear();
            for (String line : data) {
                if (!TextUtils.isEmpty(line)) {
                    String[] values = line.trim().split("\\|");
                    if ((values != null) && (values.length >= 2)) {
                        int type = Integer.parseInt(values[0]);
                        String pkgName = values[1];
                        AccelerateRule rule = new AccelerateRule();
                        rule.setPackageName(pkgName);
                        rule.setType(type);
                        if (values.length > 2) {
                            // Extras are the third field onward, wrapped as a fixed-size list.
                            rule.setExtraPackages(Arrays.asList(Arrays.copyOfRange(values, 2, values.length)));
                        }
                        this.rules.put(pkgName, rule);
                    }
                }
            }
        }
    }

    /**
     * Each config line becomes one white-list package name exactly as read, with no trimming or
     * blank filtering. Null input keeps the previous list.
     */
    static class WihteDataParser extends BaseConfData {
        List<String> whiteList = new ArrayList();

        public WihteDataParser(String fileName) {
            super(fileName);
        }

        @Override
        public void init(List<String> data) {
            if (data == null) {
                return;
            }
            this.whiteList.clear();
            this.whiteList.addAll(data);
        }
    }
}

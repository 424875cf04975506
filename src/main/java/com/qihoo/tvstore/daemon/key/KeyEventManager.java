package com.qihoo.tvstore.daemon.key;

import android.content.Context;

import com.qihoo.tvstore.tools.ApkUtils;

import java.io.File;

/**
 * The input package that carries remote key events: InitThread copies it from the assets (a.ini)
 * to files/input.jar, and installInputApk installs it with pm in the background.
 */
public class KeyEventManager {
    private static KeyEventManager instance;

    private final Context context;

    private KeyEventManager(Context context) {
        this.context = context;
    }

    public static synchronized KeyEventManager getInstance(Context context) {
        if (instance == null) {
            instance = new KeyEventManager(context.getApplicationContext());
        }
        return instance;
    }

    public void installInputApk() {
        final File file = new File(context.getFilesDir(), "input.jar");
        if (!file.exists()) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                ApkUtils.makeApkReadable(context, file.getAbsolutePath(), true);
                try {
                    Runtime.getRuntime().exec(new String[] { "pm", "install", "-r", file.getAbsolutePath() }).waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Called when a phone disconnects. The key events are injected by the installed input
     * package, not by a server in this process, so there is nothing here to stop.
     */
    public void stopServer() {
    }
}

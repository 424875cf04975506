/*
 * Screen listing apps that start at boot or in the background, shown in a grid backed by
 * AutoRunAdapter. onCreate loads the items through AutoRunScanner, collects the enabled ones into
 * needOptiApps and creates an iterator over them. onResume shows a blocking dialog and locks keys
 * when the model is MiBOX2 or auto-run control is not supported. resetState switches every item
 * off in memory, refreshes the grid and shows the optimized count. onPause saves the number still
 * needing work under "needOptiCount".
 */
package com.qihoo.tvstore.autoboot;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.util.ApiRequest;
import com.qihoo.tvstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoRunSettingActivity extends BaseActivity {
    private static final String TAG = AutoRunSettingActivity.class
            .getSimpleName();
    Context appContext;
    private GridView gridView;
    private AutoRunAdapter adapter;
    List<AutoRunItem> apps;
    List<AutoRunItem> needOptiApps;
    TextView appCountText;
    TextView allAppText;
    AutoRunCustomView customView;
    /**
     * Created over needOptiApps in loadApps, and must be created again whenever needOptiApps is
     * rebuilt, as loadApps does.
     */
    Iterator iterator;
    /**
     * While false, onKeyDown consumes every key except Back and Escape.
     */
    boolean keyEnabled = true;
    /**
     * resetState shows this count in its toast; no method in this class changes it.
     */
    int optimizedCount = 0;//已经优化的应用
    boolean destroyed = false;
    Handler handler = new ListHolder(this);

    public AutoRunListener callback = new AutoRunStateListener(this);

    private View.OnClickListener allAppClickListener = new OptimizeClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_run_layout);
        appContext = getApplicationContext();
        gridView = (GridView) findViewById(R.id.auto_run_list);
        appCountText = (TextView) findViewById(R.id.app_count);
        allAppText = (TextView) findViewById(R.id.all_app);
        allAppText.setOnClickListener(allAppClickListener);
        customView = (AutoRunCustomView) findViewById(R.id.auto_run_scroll_view);
        // Must exist before loadApps, which fills it.
        needOptiApps = new ArrayList<AutoRunItem>();

        loadApps();
        // Built after loadApps so setItems gets the loaded, non-null list that getCount needs.
        adapter = new AutoRunAdapter(this, callback);
        adapter.setItems(apps);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiRequest.requestPage(this, 7);
        if (android.os.Build.MODEL.equals("MiBOX2")) {// 小米的的盒子不能运行。
            allAppText.setText(getString(R.string.auto_run_root_no_title));
            showNoRootDialog();
            keyEnabled = false;
        } else {
            // Takes the same blocking path as the model check when the scanner reports no support.
            if (!AutoRunScanner.isAutoRunSupported()) {
                allAppText.setText(getString(R.string.auto_run_root_no_title));
                showNoRootDialog();
                keyEnabled = false;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key reaches the base class only on its first press, never on repeats. Back and Escape
        // always pass, other keys only while keyEnabled; for example, holding the D-pad sends
        // repeats that are consumed by returning true.
        if (event.getRepeatCount() == 0
                && (((keyCode == KeyEvent.KEYCODE_ESCAPE) || (keyCode == KeyEvent.KEYCODE_BACK)) || keyEnabled)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    final void resetState() {
        // Switches every item off in memory only; no component command is run here.
        for (AutoRunItem item : apps) {
            if (item.isEnabled()) {
                item.setEnabled(false);
            }
        }
        adapter.setItems(apps);
        // notifyDataSetInvalidated makes the grid rebuild its cell views.
        adapter.notifyDataSetInvalidated();
        appCountText.setText("没有自启动软件需要优化");
        allAppText.setText("已是最优状态");
        ToastUtil.showToast(appContext, "已优化" + optimizedCount + "款应用", 0);
        // Cleared so the next onPause saves 0 as the remaining count.
        needOptiApps.clear();
        customView.stopRotate();
        keyEnabled = true;
    }

    final void loadApps() {
        // The returned list replaces apps, so the adapter keeps the old list until setItems is
        // called again.
        apps = AutoRunScanner.mergeBootAndBackReceivers(this, true);
        if (!needOptiApps.isEmpty())
            needOptiApps.clear();
        for (AutoRunItem item : apps) {
            if (item.isEnabled()) {
                needOptiApps.add(item);
            }
        }
        // Posting the count update to the UI thread lets loadApps run on a worker thread.
        runOnUiThread(new CountTextUpdater(this));
        iterator = needOptiApps.iterator();
    }

    public void setAllAppClickable(boolean enabled) {
        allAppText.setClickable(enabled);
    }

    private void showNoRootDialog() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown.
        AlertDialog noRootDialog = (new AlertDialog.Builder(this)).create();
        noRootDialog.show();
        noRootDialog.setOnDismissListener(new DismissListener(this));
        noRootDialog.getWindow().setContentView(R.layout.auto_run_no_root_dialog);
        Window window = noRootDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        // With only horizontal gravity set, y is an offset from the top: dp_200 converted to
        // pixels.
        windowParams.y = (int) getResources().getDimension(R.dimen.dp_200);
        window.setAttributes(windowParams);
    }

    final void closeActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause: the number of enabled items still in needOptiApps, which is 0
        // after resetState.
        PrefsHelper.putInt(appContext, "needOptiCount",
                needOptiApps.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Empties the list in place, so an adapter still holding the same list sees it empty too.
        if (apps != null)
            apps.clear();
        if (needOptiApps != null)
            needOptiApps.clear();
    }

}

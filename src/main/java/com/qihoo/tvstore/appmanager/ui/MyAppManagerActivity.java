/*
 * Shows the visible apps reported by AppManager in a three-row focus grid, with a count header and
 * an empty placeholder. onCreate registers a change listener, loads the list and builds the views.
 * Later change callbacks only redraw the adapter, while onResume rebuilds the views and adapter
 * from the list already loaded. The listener is cleared in onDestroy.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.manager.AppChangeListener;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

public class MyAppManagerActivity extends BaseActivity {
    
    
    private static final String TAG = MyAppManagerActivity.class.getSimpleName();
    
    private TextView spaceText;
    private TextView countText;
    private EmptyView emptyView;
    
    public MyCustomGridView gridView;
    List<AppInfo> apps = null;
    /**
     * Mirrors apps.size(), or 0 when the list is null or empty; it is shown in the header.
     */
    private int appCount = 0;
    FocusGridAdapter<AppInfo> adapter;
    private AppManager appManager;
    private AppChangeListener listener = new ActivityRefreshListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_my_app_layout);
        appManager = AppManager.getInstance(this.getApplicationContext());
        appManager.setListener(listener);
        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setEmptyText(getString(R.string.app_uninstall_no_app));
        // Must follow the emptyView lookup, since refreshAppList toggles its visibility, and must
        // precede initViews, which hands apps to the adapter.
        refreshAppList();
        
        initViews();
    }
    
    private void refreshAppList() {
        apps = appManager.getVisibleApps();
        if (apps != null && apps.size() > 0) {
            emptyView.setVisibility(View.GONE);
            appCount = apps.size();
        } else {
            appCount = 0;
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    
    private void initViews() {
        ((TextView)findViewById(R.id.app_uninstall_title)).setText(getString(R.string.my_app_title));
        countText = (TextView) findViewById(R.id.app_uninstall_num);
        spaceText = (TextView) findViewById(R.id.app_uninstall_space_size);
        gridView = (MyCustomGridView) findViewById(R.id.app_uninstall_gridview);
        
        // The 3 is passed to FocusGridAdapter as its row count.
        adapter = new AppGridAdapter(this, this, 3, gridView, apps);
        gridView.setListAdapter(adapter);
        gridView.requestFocus();
        updateHeader();
    }
    
    /**
     * Updates the header views and hands the app list to the adapter.
     */
    private void updateHeader() {
        // The count is wrapped in a colored font tag between two string resources, so appCount 5
        // gives num1 + <font color='#a4e323'>5</font> + num2 before Html.fromHtml renders it.
        countText.setText(Html.fromHtml(getResources().getString(R.string.app_uninstall_num1)
                + "<font color='#a4e323'>" + appCount + "</font>" + getResources().getString(R.string.app_uninstall_num2)));
        spaceText.setVisibility(View.GONE);
        adapter.setItems(apps);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first start, so initViews runs twice then and each run
        // installs a new adapter.
        if (apps != null) {
            initViews();
        }
    }
    
    @Override
    protected void onDestroy() {
        appManager.setListener(null);
        super.onDestroy();
    }
}

/*
 * Shows saved play records in a grid, or an empty view when there are none. Records are reloaded
 * from PlayRecordManager on each resume; onCreate must run first because it binds the views
 * showRecords uses. The clear area wipes the records in the manager and in the shown list, flags
 * the main screen for refresh and broadcasts the change.
 */
package com.qihoo.tvstore.play;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.index.MainActivity;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

/**
 * 观看记录页面
 */
public class RecordActivity extends BaseActivity implements
        View.OnClickListener {
    private MyCustomGridView gridView;
    private FocusGridAdapter<PlayRecordInfo> adapter;
    /**
     * Package-visible because RecordGridAdapter reads it on item clicks; this same list object is
     * also passed to the adapter.
     */
    List<PlayRecordInfo> records;
    private LinearLayout clearLayout;
    private EmptyView emptyView;
    /**
     * Shared with RecordGridAdapter, which sets its display options and loads cover images through
     * it.
     */
    ImageLoader imageLoader;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = CacheManager.getCache(this);

        setContentView(R.layout.play_record_layout);
        gridView = (MyCustomGridView) findViewById(R.id.mycustomgirdview);
        
        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setEmptyText(getString(R.string.mobile_record_empty));
        
        clearLayout = (LinearLayout) findViewById(R.id.clear_layout);
        clearLayout.setOnClickListener(this);
    }
    
    private void showRecords(List<PlayRecordInfo> records) {
        // On null or empty records only the empty view is shown; an adapter set by an earlier
        // resume stays attached.
        if (records == null || records.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        
        emptyView.setVisibility(View.GONE);
        // A new two-column adapter is built on each call, so on each resume that finds records.
        adapter = new RecordGridAdapter(this, this, 2, gridView, records);
        gridView.setListAdapter(adapter);
        gridView.requestFocus();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        records = PlayRecordManager.getInstance().getRecords();
        showRecords(records);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.clear_layout: {
                PlayRecordManager.getInstance().clearRecords();    // 清除播放记录
                // records is null only if no resume has loaded it; adapter is null if showRecords
                // never found records.
                if(records != null) {
                    records.clear();
                }
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                emptyView.setVisibility(View.VISIBLE);
                MainActivity.needsRefresh = true;
                sendBroadcast(new Intent("com.qihoo.tvstore.COMMAND_ACTION_VIDEO_RECORD"));
                break;
            }
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

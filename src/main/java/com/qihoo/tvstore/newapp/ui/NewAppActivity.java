/*
 * Lists new apps in a three-column grid loaded from one POST request. The loading view shows until
 * onInfoLoaded runs, which builds the adapter on success or swaps in the empty view on failure.
 * Clicks open DetailActivity by appid. Two broadcast receivers are registered in onCreate and
 * removed in onDestroy. onResume refreshes the rows so the installed markers follow changes made
 * elsewhere.
 */
package com.qihoo.tvstore.newapp.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.ui.support.MyCustomGridAdapterView;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.ui.support.OnGridItemClickListener;
import com.qihoo.tvstore.newapp.NewAppAdapter;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class NewAppActivity extends BaseActivity implements OnGridItemClickListener {
	private HttpClient httpClient;

    private MyCustomGridView gridView;

    LoadingView loadingView;

    EmptyView emptyView;

    NewAppAdapter adapter;
    
    private CategoryInfo categoryInfo;
    
	/**
	 * Both receivers stay null until onCreate registers them, and onDestroy unregisters them.
	 */
	private BroadcastReceiver downloadReceiver = null;
	private BroadcastReceiver packageReceiver = null;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.newapp_layout);
        gridView = (MyCustomGridView) this.findViewById(R.id.gridview);
        gridView.setOnGridItemClickListener(this);

        loadingView = (LoadingView) this.findViewById(R.id.loading);
        emptyView = (EmptyView) this.findViewById(R.id.empty);
        // The empty view only becomes visible when the load fails, so its text is the
        // loading-error message.
        emptyView.setEmptyText(this.getString(R.string.data_loading_error));
        httpClient = new HttpClient();
		// The request URL is the new-app endpoint with CommonParams's parameters appended. The
		// response is handed to NewAppLoadCallback.
		httpClient.send(HttpMethod.POST, ApiUrls.NEW_APP_URL + CommonParams.getCommonParams(this),new NewAppLoadCallback(this));
        
		// Receivers are registered after the request is sent, so a broadcast may arrive before the
		// adapter exists.
		registerDownloadReceiver();
		registerPackageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // The adapter exists only after a successful load. Rebinding re-runs the installed check
        // for every visible row, for example after returning from an install.
        if(adapter!=null)adapter.notifyDataSetChanged();
    }

    final void onInfoLoaded(CategoryInfo info) {
        // Success needs a non-null, non-empty data list and errno "0". Any other result, for
        // example errno "1" with items, shows the empty view instead of the grid.
        if (info != null && info.data != null && info.data.size() > 0&&info.errno.equals("0")) {
        	loadingView.setVisibility(View.GONE);
        	categoryInfo = info;
            adapter = new NewAppAdapter(this,3,gridView,categoryInfo.data);
            gridView.setListAdapter(adapter);
            // Focus is moved to the grid so remote-control navigation starts on the first item.
            gridView.requestFocus();
        } else {
        	loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(MyCustomGridAdapterView<?> parent, View view, int position,
			long id) {

        // categoryInfo is set only on a successful load, and it holds the same list the adapter
        // shows, so position indexes both.
        CategoryItem categoryItem = categoryInfo.data.get(position);

        Intent mIn =  new Intent(this,DetailActivity.class);
        mIn.putExtra("appid", categoryItem.appid);
        startActivity(mIn);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterDownloadReceiver();
		unregisterPackageReceiver();
	}
    
    private void registerDownloadReceiver() {
		downloadReceiver = new DownloadReceiver(this);
		registerReceiver(downloadReceiver, new IntentFilter("com.qihoo.tvstore.DOWNLOAD_ADD_NEW"));
	}
	
	private void unregisterDownloadReceiver(){
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and the empty catch drops it so onDestroy always finishes.
		try {
			unregisterReceiver(downloadReceiver);
		} catch (Exception e) {}
	}
	
	private void registerPackageReceiver() {
		
		packageReceiver = new PackageRemovedReceiver(this);
		IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
		// PACKAGE_REMOVED intents carry a package: URI, and a filter without a data scheme does
		// not match intents that have data.
		intentFilter.addDataScheme("package");   
		registerReceiver(packageReceiver, intentFilter);
	}
	
	private void unregisterPackageReceiver(){
		try {
			unregisterReceiver(packageReceiver);
		} catch (Exception e) {}
	}
}

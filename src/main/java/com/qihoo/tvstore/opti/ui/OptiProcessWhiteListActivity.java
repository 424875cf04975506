/*
 * Shows the processes in a grid and keeps the checked ones as a whitelist. onCreate sets up the
 * views and starts LoadWhiteListTask. onPause rebuilds the whitelist from the adapter's selected
 * entries and saves it through CpflStore. onDestroy posts that saved list to the upload endpoint.
 * The whiteList field carries the list between those two callbacks, so the upload sends what was
 * last saved rather than reading the adapter again.
 */
package com.qihoo.tvstore.opti.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.config.CpflStore;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ViewUtils;
import com.qihoo.tvstore.widget.CustomRecyclerView;
import com.qihoo.tvstore.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.seldefen.lib.HttpHelper;
import org.seldefen.lib.http.RequestParams;
import org.seldefen.lib.http.client.HttpRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类说明：工具管理， 进程白名单页面
 *
 */
public class OptiProcessWhiteListActivity extends BaseActivity {
    CustomRecyclerView recyclerView;
    EmptyView emptyView;
    LoadingView loadingView;
	/**
	 * buildWhiteList returns null while this is null, so nothing is saved as a list and nothing is
	 * uploaded.
	 */
	WhiteListAdapter processLoader;
	private List<String> whiteList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opti_process_whitelist_layout);
		initViews();
        loadProcessList();
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Saving on every pause keeps the stored list current even if the activity is never
        // destroyed.
        saveWhiteList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Uploads the list built by the last onPause; onPause runs before onDestroy, so this is
        // what was just saved.
        uploadWhiteList(whiteList);
	}

    private void initViews() {
        emptyView = (EmptyView)findViewById(R.id.empty);
        emptyView.setEmptyText(getString(R.string.opti_whitelist_empty));
        loadingView = (LoadingView) findViewById(R.id.loading);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);

		int spacing = ViewUtils.scaleSize(100);
		gridLayoutManager.setSpacing(spacing, spacing);

        gridLayoutManager.setOrientation(0);
        recyclerView.setLayoutManager(gridLayoutManager);
        ViewUtils.scaleViewTree(findViewById(R.id.opti_process_whitelist_frame));
    }

    private void loadProcessList() {
        new LoadWhiteListTask(this, this).execute();
    }

    private void saveWhiteList() {
        CpflStore configList = new CpflStore(this);
        // Kept in the field so onDestroy can upload the same list without rebuilding it.
        whiteList = buildWhiteList();
        configList.saveList(whiteList);
    }

    // Package names of the processes that are checked in the list
    private List<String> buildWhiteList() {
        // Stays null when there is no adapter or it has no process list, and becomes an empty list
        // when entries exist but none qualify. Example: A selected, B unselected, and a selected
        // entry with an empty package name gives [A].
        List<String> list = null;
        if(processLoader != null) {
            List<ProcessInfo> processList = processLoader.getProcessList();
            if(processList != null) {
                if(list == null) list = new ArrayList<String>();
                for(ProcessInfo info : processList) {
                    if(!TextUtils.isEmpty(info.packageName) && info.selected) {
                        list.add(info.packageName);
                    }
                }
            }
        }
        return list;
    }

    private void uploadWhiteList(List<String> list) {
        // A null or empty whitelist sends nothing, so clearing every checkbox never uploads an
        // empty list.
        if(list == null || list.size() == 0) return;
        Gson gson = new Gson();
        // Gson writes the names as a JSON array such as ["A","B"], which is sent as the single
        // form field ignore.
        String ignoreListJson = gson.toJson(list);
        RequestParams params = new RequestParams();
        params.addParam(new BasicNameValuePair("ignore", ignoreListJson));
        HttpHelper client = new HttpHelper();
        // The device model is URI-encoded so spaces or symbols in it cannot break the query string
        // that follows the common parameters.
        String url = ApiUrls.WHITELIST_UPLOAD_URL + CommonParams.getCommonParams(this)
                + "&model=" + Uri.encode(Build.MODEL);
        client.sendWithParams(HttpRequest.HttpMethod.POST, url, params, new UploadWhiteListCallback(this));
    }
}

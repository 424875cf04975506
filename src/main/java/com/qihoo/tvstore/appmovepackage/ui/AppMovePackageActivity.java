/*
 * Screen for moving installed apps between storage locations by running a shell script. onCreate
 * registers an AppManager listener and builds the grid. It then queues message 0 to the handler,
 * shows a guide dialog unless super mode is active, copies the shell assets and issues a page
 * request with code 300. The result for request code 100 is shown in a result dialog. movePackage
 * builds a "moveshell movePackage" command line and runs it on a background executor, with the
 * outcome going to MovePackageCallback.
 */
package com.qihoo.tvstore.appmovepackage.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.manager.AppChangeListener;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.dialog.MoveDialog;
import com.qihoo.tvstore.dialog.SuperModeResultDialog;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.core.FilePaths;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.SystemResourceInfo;
import com.qihoo.tvstore.tools.TaskExecutor;
import com.qihoo.tvstore.tools.adb.ShellCommand;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.util.ApiRequest;
import com.qihoo.tvstore.utils.ViewUtils;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.widget.CustomRecyclerView;
import com.qihoo.tvstore.widget.GridLayoutManager;

import java.io.IOException;
import java.util.List;

/*
 * purpose:移临sd包UI
 */
public class AppMovePackageActivity extends BaseActivity {
	private static final String TAG = AppMovePackageActivity.class.getSimpleName();
	public CustomRecyclerView recyclerView;
	
	private TextView titleView;
	
	EmptyView emptyView;
	
	LoadingView loadingView;
	
	BaseFactoryDialog guideDialog;
	
	ProgressDialog progressDialog;
	
	private MoveDialog moveDialog;
	
	private SuperModeResultDialog resultDialog;
	
	/**
	 * Starts null.
	 */
	List<AppInfo> packages = null;
	
	AppManager appManager;
	
	PackageAdapter packageAdapter;
	
	private String availableSd;
	private String availableRam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_app_move_package_layout);
		appManager = AppManager.getInstance(getApplicationContext());
		// The AppManager keeps this listener until onDestroy clears it by setting null.
		appManager.setListener(appListener);
		
		initViews();
		
		// Queues an empty message with what 0; HandlerCallback handles it after onCreate returns,
		// since it goes through the main message queue.
		handler.sendEmptyMessage(0);
		
		checkSuperMode();
		
		copyShellFiles();
		
		ApiRequest.requestPage(TvApplication.appContext, 300);

		ViewUtils.scaleView(findViewById(R.id.lin_app_move_package));

	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.app_move_package_title);
		titleView.setText(getString(R.string.app_move_package_title));
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setEmptyText(getString(R.string.app_move_package_no_app));
		loadingView = (LoadingView) findViewById(R.id.loading);	
		recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
		GridLayoutManager layoutManager=new GridLayoutManager(this, 3);
        int w = ViewUtils.scaleSize(100); 
        layoutManager.setSpacing(w, w);
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);	
	}
	
	/**
	 * Initialized during construction, so it already exists when onCreate sends its first message.
	 */
	Handler handler = new Handler(new HandlerCallback(this));
	
	private void checkSuperMode(){
		if(!TvApplication.getSuperModeHelper().isSuperMode()){
			showGuideDialog();
		}
	}
	
	/**
	 * Reuses one dialog, reattaches both button listeners on every call, shows it only if it is
	 * hidden, and does nothing while the activity is finishing.
	 */
	public void showGuideDialog(){
		if(!isFinishing()){
			if(null == guideDialog){
				guideDialog = new BaseFactoryDialog(AppMovePackageActivity.this);
			}
			guideDialog.leftButton.setOnClickListener(new ConfirmClickListener(this));
			guideDialog.rightButton.setOnClickListener(new CancelClickListener(this));
			if(!guideDialog.isShowing()){
				guideDialog.show();
			}
		}

	}
	/*
	 * 授权状态返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only request code 100 is handled; other codes are ignored.
		if (requestCode == 100) {
			showResult(resultCode);
		}
	}
	private void showResult(int resultCode){
		if(!isFinishing()){
			if(null == resultDialog){
				resultDialog = new SuperModeResultDialog(this);
			}
			// Code 20 shows success and 21 shows failure; any other code, such as 0, finishes the
			// activity without a dialog.
			if (resultCode == 20) {
				resultDialog.messageView.setText(getString(R.string.super_mode_success));
			}else if(resultCode == 21){
				resultDialog.messageView.setText(getString(R.string.super_mode_failure));
			}else{
				finish();
				return;
			}
			if(!resultDialog.isShowing()){
				resultDialog.show();
			}
		}
	}
	/*
	 * 拷贝shell脚本
	 */
	public void copyShellFiles() {
		//e.ini指向appmgr.jar
		if (!CommonParams.isAssetCopied(this, "e.ini", "appmgr.jar")) {
			// The e.ini asset is stored as appmgr.jar, but only if it has not been copied already,
			// and is then made executable.
			CommonParams.copyAsset(this, "e.ini", "appmgr.jar");
			try {
				// exec starts chmod without waiting for it to finish; an IOException is only
				// printed, so copying goes on regardless.
				Runtime.getRuntime().exec("chmod 770 " + FilePaths.filesDir + "appmgr.jar");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//f.jar指向moveshell，用于移动应用的shell
		if (!CommonParams.isAssetCopied(this, "f.jar", "moveshell")) {
			// Same copy-then-chmod step for the move script that movePackage invokes.
			CommonParams.copyAsset(this, "f.jar", "moveshell");
			try {
				Runtime.getRuntime().exec("chmod 770 " + FilePaths.filesDir + "moveshell");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One MoveDialog is created lazily and reused across moves.
	 */
	final void showProgress() {
		if(!isFinishing()){
			if(null == moveDialog){			
				moveDialog = new MoveDialog(this);
			}
			if(!moveDialog.isShowing()){
				moveDialog.show();
			}
		}
	}
	
	final void dismissProgress(){
		if(null != moveDialog && moveDialog.isShowing()){
			moveDialog.dismiss();
		}
	}
	
	private String getMemoryText(boolean isRam) {
		
		String memoryStr = "";
		if (isRam) {
			// The available memory value is multiplied by 1024 before formatting, so 2048 becomes
			// 2097152 bytes; the formatted text is also kept in availableRam.
			availableRam = FileUtils.formatFileSize(this, SystemResourceInfo.getAvailableMemory() * 1024);
			memoryStr = getResources().getString(R.string.system_avaliable_memory, availableRam);
		} else {
			availableSd = FileUtils.formatFileSize(this, SystemResourceInfo.getExternalAvailableBytes());
			memoryStr = getResources().getString(R.string.SD_avaliable_memory, availableSd);
		}
		return memoryStr;
		
	}
	/*
	 * 移动应用程序
	 */
	final void movePackage(String packageName, boolean toSd) {
		int location;
		String args;
		// Location 1 means move to SD and 2 means the other location; the range check below
		// therefore always passes, and only an empty package name skips the move.
		if (toSd) {
			location = 1;
		}else{
			location = 2;
		}
		if (!TextUtils.isEmpty(packageName) && location <= 2 && location >= 1) {		
			// For example, package a.b with toSd true gives filesDir + "moveshell movePackage a.b
			// 1".
			args = FilePaths.filesDir + "moveshell " + "movePackage " + packageName + " " + location;
			ShellCommand shellTask = new ShellCommand(args,new MovePackageCallback(this));
			// Runs off the UI thread, and the result comes back through MovePackageCallback.
			TaskExecutor.getInstance().submitToExecutor(shellTask);
		}
	}
	
	
	/**
	 * Created at construction, so it is ready when onCreate registers it.
	 */
	private AppChangeListener appListener = new AppManagerListenerImpl(this);
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appManager.setListener((AppChangeListener) null);
	}

	
}

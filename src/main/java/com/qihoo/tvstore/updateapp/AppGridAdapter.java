/*
 * Backs a grid of apps that offer updates. Each tile shows an icon, name, version and download
 * state, and a click opens a dialog to launch the installed app, start a download, or control an
 * existing task. getView binds a reusable UpdateViewHolder to each tile and attaches the task's
 * download callback to it through a weak reference. onItemClick and showTaskDialog choose a dialog
 * from the install state and the task state, and refreshDownloadStates starts or resumes downloads
 * for every item. The listener classes reach back into this adapter for openDialog,
 * downloadManager and adapterContext, so openDialog must be set before any listener that dismisses
 * it runs.
 */
package com.qihoo.tvstore.updateapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.dialog.InstallFactoryDialog;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadRequestCallback;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.GridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.HttpHandler.State;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.startup.ChannelUtil;

public class AppGridAdapter extends GridAdapter<CategoryItem> {
	Context adapterContext ;
	private ImageLoader imageLoader;
	/**
	 * Holds the most recent install-details dialog, rebuilt on each click that needs it.
	 */
	InstallFactoryDialog detailDialog;
	/**
	 * Holds the most recently shown open or task dialog; each listener dismisses whatever this
	 * field holds when the click arrives.
	 */
	BaseFactoryDialog openDialog;
	private DisplayOptions defaultImageConfig;
	DownloadManager downloadManager;
	/**
	 * The last tile view passed to onItemClick.
	 */
	public View currentView;
	
	public AppGridAdapter(Context context, int resourceId, MyCustomGridView gridview,
			List<CategoryItem> items) {
		super(context, resourceId, gridview, items);
		this.adapterContext = context;
		//初始化图片加载
		imageLoader = CacheManager.getDefaultCache(context);
		//初始化下载管理
		downloadManager = DownloadService.getManager(context);
		
		// The same default icon is used while an image loads and when it fails.
		defaultImageConfig = new DisplayOptions();
		defaultImageConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
		defaultImageConfig.setFailureDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
	}

	/**
	 * Returns the view unchanged; getView builds the tiles and FocusChangeListener styles their
	 * focus.
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	@Override
	public View getFocusedView(View convertView) {
		return convertView;
	}

	@Override
	public View getUnfocusedView(View convertView) {
		return convertView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UpdateViewHolder holder;
		
		//根据当前位置获取数据项
		CategoryItem item = items.get(position);
		
		// A new tile inflates the layout and builds a holder, while a recycled tile reuses the
		// holder stored in its tags.
		if (convertView == null) {
			//首次初始化 Item 的视图
			convertView = ((LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.updateapp_item, parent, false);
			

			//自定义 Item 视图的数据对象
			holder = new UpdateViewHolder(this, item);
			
			holder.view = convertView;
			
			//初始化 UI 控件引用 ：安装布局/进度布局/应用 Icon/名称/版本/进度条/状态文字
			holder.installLayout = (RelativeLayout) convertView.findViewById(R.id.rel_focus);
			holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rel_bg);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
			holder.versionText = (TextView) convertView.findViewById(R.id.text_cate);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.statusText = (TextView) convertView.findViewById(R.id.text_state);

		}else{
			//视图以及初始化过则从 View 的 Tag 中取得数据对象
			holder = (UpdateViewHolder) convertView.getTag();
			// Reads the holder from the install layout's tag, which the code below always sets to
			// the same holder as the root view's tag.
			holder = (UpdateViewHolder) holder.installLayout.getTag();
		}	
		
		//关联视图及其的数据对象
		convertView.setTag(holder);
		// Both tags are needed: the click and focus listeners receive installLayout and read its
		// tag, while refreshDownloadStates reads the root view's tag from the grid's children.
		holder.installLayout.setTag(holder);
		
		//设置数据对象对应的数据信息
		holder.setItem(item);
		
		//显示Icon
		imageLoader.display(holder.icon, item.logo, defaultImageConfig);
		
		//显示名称
		holder.nameText.setText(item.name);
		
		//版本文字显示
		holder.versionText.setText(adapterContext.getString(R.string.updateapp_version, item.version));
		
		//下载信息
		DownloadInfo info = downloadManager.getInfo(item.appid);
		
		//设置数据对象对应的该条 Item 的下载信息
		holder.setDownloadInfo(info);
		
		//刷新当前View的状态
		holder.refreshState(1);
		
		// 视图初始化完成
		// 判断下载信息项目的状态
		if (info != null) {
			// Only a task with a live handler has a callback to reconnect; other tasks just show
			// their stored state.
			HttpHandler<File> handler = info.getHandler();
			
			if(handler != null) {
				HttpCallback<File> callback = handler.getCallback();
			
				// A DownloadRequestCallback that already has a DownloadCallback listener keeps it;
				// one with no listener or another kind of listener gets a new DownloadCallback for
				// this adapter.
				if (callback instanceof DownloadRequestCallback) {
					DownloadRequestCallback downloadCallback = (DownloadRequestCallback) callback;
					if (downloadCallback.getListener() == null) {
						downloadCallback.setListener(new DownloadCallback(AppGridAdapter.this));
					} else if (downloadCallback.getListener() instanceof DownloadCallback) {
					} else {
						downloadCallback.setListener(new DownloadCallback(AppGridAdapter.this));
					}
				}
				// The holder is held weakly, so a running download does not keep a discarded tile
				// alive; each bind points the callback at the tile's current holder.
				callback.setHolder(new WeakReference<UpdateViewHolder>(holder));
			}
		}
		
		//视图设置 按键监听，焦点改变监听，点击监听
		holder.installLayout.setOnKeyListener(new OnKeyHandler(this));
		holder.installLayout.setOnFocusChangeListener(new FocusChangeListener(this));
		holder.installLayout.setOnClickListener(new ItemClickListener(this));
		// The id stores the position: OnKeyHandler passes it to onItemClick, and
		// FocusChangeListener compares it with the selected position.
		holder.installLayout.setId(position);
		return convertView;
	}
	
	/**
	 * 点击一个产品的安装布局项目后调用
	 * @param view 安装布局项点击的 View
	 * @param position 安装布局点击的项的位置
	 */
	@Override
	public void onItemClick(View view, int position) {
		//根据位置获取应用信息数据项
		CategoryItem item = items.get(position);
		currentView = view;
		//查看该应用是否已有下载任务
		if (downloadManager.getInfo(item.appid) == null) {
			//如果该应用已安装，则打开该应用
			if (ApkUtils.isPackageInstalled(adapterContext, item.package_name)
							&& ApkUtils.compareVersionCode(context, item.package_name,
									Integer.parseInt(item.version_code)) <= 0) {
				//首先弹出打开框，提示用户是否打开已安装应用
				openDialog = new BaseFactoryDialog(adapterContext);
				// Reached when the package is installed and compareVersionCode against the item's
				// version code gives zero or less; refreshDownloadStates uses the opposite test to
				// start downloads.
				openDialog.desc1.setText(adapterContext.getString(R.string.open_arg,item.name));
				openDialog.tipImage.setVisibility(View.GONE);
				openDialog.desc2.setVisibility(View.GONE);
				openDialog.desc3.setVisibility(View.GONE);
				openDialog.leftButton.setText(adapterContext.getString(R.string.open_now));
				openDialog.leftButton.setPadding(50, 0, 50, 0);
				openDialog.rightButton.setText(adapterContext.getString(R.string.back));
				openDialog.rightButton.setPadding(50, 0, 50, 0);
				// The left button launches the app and the right one only closes the dialog.
				openDialog.leftButton.setOnClickListener(new OpenAppListener(this, item));
				openDialog.rightButton.setOnClickListener(new DismissDialogListener(this));
				openDialog.show();
			} else {
				//如果该应用未安装或版本较低，首先弹出安装框，提示用户确认是否安装对应应用
				detailDialog = new InstallFactoryDialog(adapterContext);
				imageLoader.display(detailDialog.iconImage, item.logo);
				detailDialog.nameText.setText(item.name);
				detailDialog.operateText.setText(item.operation);
				// The size line below divides item.size by 1024 before formatting, so 2048000 is
				// passed as 2000; a size that is not a number throws.
				detailDialog.downloadsText.setText(adapterContext.getString(R.string.detail_app_downloads, item.downloads));
				detailDialog.sizeText.setText(adapterContext.getString(R.string.detail_app_size,
						CommonParams.formatSize(Long.parseLong(item.size)/1024)));
				detailDialog.versionText.setText(adapterContext.getString(R.string.detail_app_version, item.version));
				detailDialog.uptimeText.setText(adapterContext.getString(R.string.detail_app_uptime, item.uptime));
				detailDialog.introText.setText(item.intr);
				
				detailDialog.show();
				// The download button takes focus so a remote user can confirm at once, and its
				// click goes to UpdateItemClickListener with the tapped tile.
				detailDialog.downloadButton.requestFocus();
				detailDialog.downloadButton.setOnClickListener(new UpdateItemClickListener(this, item, view));
			}
		} else {
			//如果该应用已有下载任务，则弹出任务对话框
			UpdateViewHolder holder = (UpdateViewHolder) view.getTag();
			
			// A task in INSTALL state opens no dialog; every other case with a task goes to
			// showTaskDialog.
			if (holder == null || holder.downloadInfo == null ||
					holder.downloadInfo.getState() != State.INSTALL) {
				this.showTaskDialog(holder);
			}
		}
	}

	
	/**
	 * 刷新下载状态
	 */
	public void refreshDownloadStates(){
		// Handles every item in order: with no task, an app that is not installed or has a
		// compareVersionCode result above zero is queued; a FAILURE or STOPPED task is resumed;
		// other tasks are left alone.
		DownloadInfo info = null;
		for (int i = 0; i < items.size(); i++) {
			CategoryItem item = items.get(i);
			
			//数据管理器中获取对应应用的下载信息并且刷新。
			info = downloadManager.getInfo(item.appid);
			
			// The item index is used as the child index, so holder is null when no child exists
			// there; the download still starts, just without a tile to update.
			View view = this.gridView.getChildAt(i);
			UpdateViewHolder holder = null;
			
			//每项之间延时 100 毫秒
			try {
				// The calling thread sleeps 100 ms per item, so 20 items take at least 2 seconds.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(view != null){
				holder = (UpdateViewHolder)view.getTag();
			}
			
			//如果手机中不存在该应用或者存在对应应用但是版本低于检测的应用版本
			if (info == null) {
				if (!ApkUtils.isPackageInstalled(adapterContext, item.package_name) 
					|| ApkUtils.compareVersionCode(context, item.package_name,
							Integer.parseInt(item.version_code)) > 0) {
					//当前应用需要重新下载
					this.startDownload(item, holder);
				}
			} else {
				//失败或停止的下载任务使用新的回调继续下载
				switch (info.getState()) {
				case FAILURE:
				case STOPPED:
					try {
						DownloadCallback callback = new DownloadCallback(AppGridAdapter.this);
						// Resuming attaches a new DownloadCallback, which is tied to the tile only
						// when a holder was found.
						downloadManager.resume(info, callback);
						if (holder != null) {
							callback.setHolder(new WeakReference<UpdateViewHolder>(holder));
							holder.setDownloadInfo(info);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
			
			// The grid is invalidated once for each item, inside the loop.
			this.notifyDataSetInvalidated();
		}
	}
	
	/**
	 * 开始下载
	 * @param item 对应应用信息对象
	 * @param holder View 对应的 ViewHolder 的对象引用
	 */
	private void startDownload(CategoryItem item, UpdateViewHolder holder) {
		//获取下载位置
		String target = downloadManager.getStoragePath(Long.parseLong(item.size));
		
		//没有可用的下载位置
		if (TextUtils.isEmpty(target)) {
			// An empty path from getStoragePath means no task is created.
			return;
		}
		
		//获取下载目标地址
		target = target + CommonParams.md5(item.link) + ".apk" + "_temporary";
		
		//开始下载
		try {
			// The target becomes the storage path plus the MD5 of the link, ".apk" and
			// "_temporary", for example "<path><md5>.apk_temporary"; a missing version code is
			// sent as 0.
			int versionCode = 0;
			
			if (item.version_code != null) {
				versionCode = Integer.parseInt(item.version_code);
			}
			
			DownloadCallback callback = new DownloadCallback(AppGridAdapter.this);
			// The request URL adds from=local, the common params, channel and localchannel, each
			// joined with "&", onto item.link.
			DownloadInfo info = downloadManager.addTask(
					new StringBuilder(item.link)
							.append("&from=").append("local")
							.append("&").append(CommonParams.getCommonParams(context))
							.append("&channel=").append(ChannelUtil.getChannel(adapterContext))
							.append("&localchannel=").append(ChannelUtil.getLocalChannel(adapterContext)).toString(),
					item.name,
					target,
					item.appid,
					item.package_name,
					item.logo,
					item.cate,
					item.md5,
					versionCode,
					true,
					true,
					true,
					callback
			);
			// When a tile is present it is bound to the new task and redrawn at once; without one,
			// a later getView picks the task up through getInfo.
			if (holder != null) {
				callback.setHolder(new WeakReference<UpdateViewHolder>(holder));
				holder.setDownloadInfo(info);
				holder.setItem(item);
				holder.refreshState(1);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示弹窗
	 * @param holder 视图当前对应的 ViewHolder 对象
	 */
	private void showTaskDialog(UpdateViewHolder holder) {
		// Install state is checked first, then the task state; states other than those listed
		// below show no dialog.
		DownloadInfo info = holder.downloadInfo;
		
		// With no context or task, nothing is shown.
		if (context != null && adapterContext != null && info != null) {
			//如果该应用已经下载好并且安装
			if (ApkUtils.isPackageInstalled(adapterContext, info.getPackageName())
					&& ApkUtils.compareVersionCode(context, info.getPackageName(), info.getVersionCode()) <= 0) {
				
				openDialog = new BaseFactoryDialog(adapterContext);
				openDialog.desc1.setText(adapterContext.getString(R.string.open_arg,info.getFileName()));
				openDialog.tipImage.setVisibility(View.GONE);
				openDialog.desc2.setVisibility(View.GONE);
				openDialog.desc3.setVisibility(View.GONE);
				openDialog.leftButton.setText(adapterContext.getString(R.string.open_now));
				openDialog.leftButton.setPadding(50, 0, 50, 0);
				openDialog.rightButton.setText(adapterContext.getString(R.string.back));
				openDialog.rightButton.setPadding(50, 0, 50, 0);
				openDialog.leftButton.setOnClickListener(new UninstallClickListener(this, info));
				openDialog.rightButton.setOnClickListener(new DismissClickListener(this));
				openDialog.show();
			} else {
				State state = info.getState();
				
				switch (state) {
				// A queued or running task offers pause, handled by InstallClickListener2, and
				// removal of the task.
				case WAITING:
				case STARTED:
				case LOADING:
					openDialog = new BaseFactoryDialog(adapterContext);
					openDialog.desc1.setText(adapterContext.getString(R.string.download_loading,info.getFileName()));
					openDialog.tipImage.setVisibility(View.GONE);
					openDialog.desc2.setVisibility(View.GONE);
					openDialog.desc3.setVisibility(View.GONE);
					openDialog.leftButton.setText(adapterContext.getString(R.string.pause));
					openDialog.leftButton.setPadding(50, 0, 50, 0);
					openDialog.rightButton.setText(adapterContext.getString(R.string.remove_task));
					openDialog.rightButton.setPadding(50, 0, 50, 0);
					openDialog.leftButton.setOnClickListener(new InstallClickListener2(this, info, holder));
					openDialog.rightButton.setOnClickListener(new DownloadCancelListener(this, info));
					openDialog.show();
					break;
				case FAILURE:
				case STOPPED:
					openDialog = new BaseFactoryDialog(adapterContext);
					openDialog.tipImage.setVisibility(View.GONE);
					openDialog.desc2.setVisibility(View.GONE);
					openDialog.desc3.setVisibility(View.GONE);
					// FAILURE and STOPPED share one dialog and differ only in the message text.
					String msg = (state == State.FAILURE)? 
							adapterContext.getString(R.string.download_failure,info.getFileName()) : adapterContext.getString(R.string.download_stoped,info.getFileName());
					openDialog.desc1.setText(msg);
					openDialog.leftButton.setText(adapterContext.getString(R.string.continuing));
					openDialog.leftButton.setPadding(50, 0, 50, 0);
					openDialog.rightButton.setText(adapterContext.getString(R.string.remove_task));
					openDialog.rightButton.setPadding(50, 0, 50, 0);
					// Continue resumes the task through ContinueDownloadListener, tied to this
					// holder.
					openDialog.leftButton.setOnClickListener(new ContinueDownloadListener(this, holder, info));
					openDialog.rightButton.setOnClickListener(new RemoveTaskListener(this, info));
					openDialog.show();
					break;
				// A finished download offers install through InstallClickListener and removal
				// through RemoveInstalledListener.
				case SUCCESS:
					openDialog = new BaseFactoryDialog(adapterContext);
					openDialog.tipImage.setVisibility(View.GONE);
					openDialog.desc2.setVisibility(View.GONE);
					openDialog.desc3.setVisibility(View.GONE);
					openDialog.desc1.setText(adapterContext.getString(R.string.download_install,info.getFileName()));
					openDialog.leftButton.setText(adapterContext.getString(R.string.install_click));
					openDialog.leftButton.setPadding(50, 0, 50, 0);
					openDialog.rightButton.setText(adapterContext.getString(R.string.remove_task));
					openDialog.rightButton.setPadding(50, 0, 50, 0);
					openDialog.leftButton.setOnClickListener(new InstallClickListener(this, info, holder));
					openDialog.rightButton.setOnClickListener(new RemoveInstalledListener(this, info));
					openDialog.show();
					break;
				}
			}
		}
	}
}

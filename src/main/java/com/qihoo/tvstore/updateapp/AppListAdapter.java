/*
 * Grid adapter for the app-update list. getView binds each CategoryItem to a ViewHolder and
 * attaches key, focus and click listeners, and clicks reach onItemClick. onItemClick offers to
 * open an already current app, shows a detail dialog before a new download, or opens a task dialog
 * for an existing one. Download records come from the shared DownloadManager keyed by appid, and
 * each download's callback carries a weak reference to its row's ViewHolder. The dialog listeners
 * in this package work through this adapter's package-private fields.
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
import com.qihoo.tvstore.dialog.UpdateFactoryDialog;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.seldefen.lib.config.AppInfo;
import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.HttpHandler.State;
import org.seldefen.lib.http.callback.HttpCallback;

public class AppListAdapter extends FocusGridAdapter<CategoryItem> {

	private ImageLoader imageLoader;
	AppUpdateManager dataCache;
	Context mContext;
	DownloadManager downloadManager;
	/**
	 * Both dialog fields hold the dialog most recently built; the listeners in this package call
	 * confirmDialog.dismiss after acting.
	 */
	UpdateFactoryDialog detailDialog;
	BaseFactoryDialog confirmDialog;
	private DisplayOptions imageOptions;
	/**
	 * The row view last clicked, recorded by onItemClick.
	 */
	public View selectedView;
	
	/**
	 * Shared services come from the application context. The same default icon is used while an
	 * image loads and when it fails.
	 */
	public AppListAdapter(Context context, int resource,
			MyCustomGridView gridView, List<CategoryItem> items) {
		super(context, resource, gridView, items);
		mContext = context;
		dataCache = AppUpdateManager.getInstance(context.getApplicationContext());
		imageLoader = CacheManager.getCache(context.getApplicationContext());
		this.downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
		imageOptions = new DisplayOptions();
		imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
		imageOptions.setFailedDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItem item = items.get(position);
		ViewHolder vh;
		// A new row is inflated and its child views are looked up once; recycled rows reuse their
		// holder instead.
		if(convertView == null) {
			 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 convertView = inflater.inflate(R.layout.updateapp_item, parent, false);
			 vh = new ViewHolder(this, item);
			 vh.itemView = convertView;
			 vh.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rel_focus);
			 vh.actionLayout = (RelativeLayout) convertView.findViewById(R.id.rel_bg);
			 vh.icon = (ImageView) convertView.findViewById(R.id.image_icon);
			 vh.titleText = (TextView) convertView.findViewById(R.id.text_name);
			 vh.versionText = (TextView) convertView.findViewById(R.id.text_cate);
			 vh.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			 vh.statusText = (TextView) convertView.findViewById(R.id.text_state);
		} else {
			vh = (ViewHolder) convertView.getTag();
			// The holder of a recycled row is read back through contentLayout's tag, which getView
			// always sets to the same holder as the row's own tag.
			vh = (ViewHolder) vh.contentLayout.getTag();
		}
		// Both tags are set on every bind. convertView's tag serves recycling, and contentLayout's
		// tag serves the focus, click and task handlers, which read the holder from the view they
		// receive.
		convertView.setTag(vh);
		vh.contentLayout.setTag(vh);
		vh.setItem(item);
		imageLoader.display(vh.icon, item.logo, imageOptions);
		vh.titleText.setText(item.name);
		vh.versionText.setText(mContext.getString(R.string.updateapp_version, item.version));
		DownloadInfo downloadInfo = downloadManager.getDownloadInfo(item.appid);
		// The holder gets the current download record, which may be null, before updateState
		// redraws the row.
		vh.setDownloadInfo(downloadInfo);
		vh.updateState(1);
		if(downloadInfo != null) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if(handler != null) {
				HttpCallback<File> callback = handler.getCallback();
				if(callback instanceof com.qihoo.tvstore.download.DownloadCallback) {
					com.qihoo.tvstore.download.DownloadCallback downloadCallback = (com.qihoo.tvstore.download.DownloadCallback) callback;
					// A download that is already running may carry some other inner callback. If
					// so, it gets this package's DownloadCallback so that its progress reaches
					// these rows.
					if(downloadCallback.getCallback() == null || !(downloadCallback.getCallback() instanceof DownloadCallback)) {
						downloadCallback.setCallback(new DownloadCallback());
					}
				}
				// Each rebind points the callback at the holder now showing this item. Because the
				// reference is weak, a running download does not keep a recycled row's holder
				// alive.
				callback.setUserData(new WeakReference<ViewHolder>(vh));
			}
		}
		vh.contentLayout.setOnKeyListener(new OnKeyHandler(this));
		vh.contentLayout.setOnFocusChangeListener(new ItemFocusListener(this));
		vh.contentLayout.setOnClickListener(new ItemClickListener(this));
		// The position is stored as the view id; ItemClickListener and ItemFocusListener read it
		// back with getId.
		vh.contentLayout.setId(position);
		return convertView;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	@Override
	public View getFocusedView(View itemView) {
		return itemView;
	}

	@Override
	public View getUnfocusedView(View itemView) {
		return itemView;
	}

	@Override
	public void onItemClick(View itemView, int position) {
		CategoryItem item = items.get(position);
		selectedView = itemView;
		// With no download record, the package is checked first. If it is installed and
		// compareVersionCode against item.version_code returns zero or less, the user is offered
		// to open it. Otherwise the detail dialog is shown, and its download button starts the
		// download.
		if(downloadManager.getDownloadInfo(item.appid) == null) {
			if(ApkUtils.isPackageInstalled(mContext, item.package_name) && 
					ApkUtils.compareVersionCode(context, item.package_name, Integer.parseInt(item.version_code)) <= 0) {
				confirmDialog = new BaseFactoryDialog(mContext);
				confirmDialog.desc1.setText(mContext.getString(R.string.open_arg, item.name));
				confirmDialog.desc2.setVisibility(View.GONE);
				confirmDialog.tipImage.setVisibility(View.GONE);
				confirmDialog.desc3.setVisibility(View.GONE);
				confirmDialog.leftButton.setText(mContext.getString(R.string.open_now));
				confirmDialog.leftButton.setPadding(50, 0, 50, 0);
				confirmDialog.rightButton.setText(mContext.getString(R.string.back));
				confirmDialog.rightButton.setPadding(50, 0, 50, 0);
				confirmDialog.leftButton.setOnClickListener(new UninstallAppListener(this, item));
				confirmDialog.rightButton.setOnClickListener(new DismissClickListener(this));
				confirmDialog.show();
			} else {
				detailDialog = new UpdateFactoryDialog(mContext);
				imageLoader.display(detailDialog.iconImage, item.logo);
				detailDialog.nameText.setText(item.name);
				detailDialog.operateText.setText(item.operation);
				detailDialog.downloadsText.setText(mContext.getString(R.string.detail_app_downloads, item.downloads));
				// item.size is parsed as a long and divided by 1024 before formatting, so
				// "2097152" is passed as 2048.
				detailDialog.sizeText.setText(mContext.getString(R.string.detail_app_size, CommonParams
						.formatSize((Long.parseLong(item.size) / 1024)))
						);
				detailDialog.versionText.setText(mContext.getString(R.string.detail_app_version, item.version));
				detailDialog.uptimeText.setText(mContext.getString(R.string.detail_app_uptime, item.uptime));
				detailDialog.introText.setText(item.intr);
				detailDialog.show();
				// The download button takes focus as soon as the dialog opens.
				detailDialog.downloadButton.requestFocus();
				detailDialog.downloadButton.setOnClickListener(new TagClickListener(this, item, itemView));
				detailDialog.ignoreButton.setOnClickListener(new IgnoreClickListener(this, item));
			}
		}else{
			ViewHolder holder = (ViewHolder) itemView.getTag();
			// Rows whose download is in the INSTALL state get no dialog.
			if(holder == null || holder.downloadInfo == null || holder.downloadInfo.getState() != State.INSTALL) {
				showTaskDialog(holder);
			}
		}
	}
	
	/**
	 * Walks every item in order. An item with no download record gets one unless its package is
	 * installed and compareVersionCode returns zero or less. STOPPED and FAILURE downloads are
	 * restarted with a fresh callback, and downloads in any other state are left alone.
	 */
	public void refreshItemStates() {
		for(int i=0; i<items.size(); ++i) {
			CategoryItem item = items.get(i);
			DownloadInfo downloadInfo = downloadManager.getDownloadInfo(item.appid);
			// Grid children exist only for visible rows, so the child index is the item index
			// minus the first visible position. For example, with first visible position 4, item 6
			// is child 2, and off-screen items give null and no holder.
			View itemView = gridView.getChildAt(i - gridView.getFirstVisiblePosition());
			ViewHolder holder = null;
			// brief pause between items
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(itemView != null) {
				holder = (ViewHolder) itemView.getTag();
			}
			if(downloadInfo == null) {
				if(!(ApkUtils.isPackageInstalled(mContext, item.package_name) && 
						ApkUtils.compareVersionCode(context, item.package_name, Integer.parseInt(item.version_code)) <= 0)) {
						startDownload(item, holder);
					}
			} else {
				switch(downloadInfo.getState()) {
				case STOPPED:
				case FAILURE:
					try {
						DownloadCallback callback = new DownloadCallback();
						downloadManager.startDownload(downloadInfo, callback);
						// The user data is set only when the row is visible, and the holder then
						// tracks the restarted record.
						if(holder != null) {
							callback.setUserData(new WeakReference<ViewHolder>(holder));
							holder.setDownloadInfo(downloadInfo);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					break;
				default:
				break;
				}
			}
			// Runs after each item so the grid rebinds its rows with the updated states.
			notifyDataSetInvalidated();
		}
	}
	
	/**
	 * Returns without downloading when selectDownloadDir finds no directory for the size.
	 * Otherwise the file is saved in that directory under md5(link) + ".apk_temporary", and the
	 * link is extended with the common and channel parameters.
	 */
	void startDownload(CategoryItem item, ViewHolder holder) {
		String savePath = null;
		long fileSize = Long.parseLong(item.size);
		savePath = downloadManager.selectDownloadDir(fileSize);
		if(TextUtils.isEmpty(savePath)) {
			return;
		}
		// Naming the file by the link's MD5 gives the same link the same file name every time.
		savePath += CommonParams.md5(item.link) + ".apk_temporary";
		
			int versionCode = 0;
			try{
				// A null version_code is recorded as 0.
				versionCode = item.version_code == null ? 0 : Integer.parseInt(item.version_code);
				DownloadCallback callback = new DownloadCallback();
				DownloadInfo downloadInfo = downloadManager.addDownload(
						item.link + "&from=local&" + CommonParams.getCommonParams(context) + "&channel="
	                            + AppInfo.getCid(mContext) + "&localchannel=" + AppInfo.getAssetCid(mContext), 
	                            item.name, savePath, item.appid, item.package_name,
								item.logo, item.cate, item.md5, 
								versionCode, true, true, true, callback);
				// Without a visible row, the download still runs, but its callback has no holder
				// to update until getView attaches one.
				if(holder != null) {
					callback.setUserData(new WeakReference<ViewHolder>(holder));
					holder.setDownloadInfo(downloadInfo);
					holder.setItem(item);
					holder.updateState(1);
				}
			}catch(DbException ex) {
				ex.printStackTrace();
			}
	}
	
	/**
	 * Chooses a dialog from the download's state. WAITING, STARTED and LOADING offer pause or
	 * remove, SUCCESS offers install or remove, and FAILURE and STOPPED offer continue or remove.
	 * Any other state shows nothing.
	 */
	private void showTaskDialog(ViewHolder holder) {
		DownloadInfo downloadInfo = holder.downloadInfo;
		if(context == null || mContext == null || downloadInfo == null) {
			return;
		}
		// This check comes before the state switch, so an installed package that passes the
		// version test gets the open dialog whatever its download state.
		if(ApkUtils.isPackageInstalled(mContext, downloadInfo.getPackageName()) && 
				ApkUtils.compareVersionCode(context, downloadInfo.getPackageName(),downloadInfo.getVersionCode()) <= 0) {
			confirmDialog = new BaseFactoryDialog(mContext);
			confirmDialog.desc1.setText(mContext.getString(R.string.open_arg, downloadInfo.getFileName()));
			confirmDialog.desc2.setVisibility(View.GONE);
			confirmDialog.tipImage.setVisibility(View.GONE);
			confirmDialog.desc3.setVisibility(View.GONE);
			confirmDialog.leftButton.setText(mContext.getString(R.string.open_now));
			confirmDialog.leftButton.setPadding(50, 0, 50, 0);
			confirmDialog.rightButton.setText(mContext.getString(R.string.back));
			confirmDialog.rightButton.setPadding(50, 0, 50, 0);
			confirmDialog.leftButton.setOnClickListener(new UninstallClickListener(this, downloadInfo));
			confirmDialog.rightButton.setOnClickListener(new CancelClickListener(this));
			confirmDialog.show();
			return;
		}
		State state = downloadInfo.getState();
		switch (state) {
			case WAITING:
			case STARTED:
			case LOADING:
				confirmDialog = new BaseFactoryDialog(mContext);
				confirmDialog.desc1.setText(mContext.getString(R.string.download_loading, downloadInfo.getFileName()));
				confirmDialog.desc2.setVisibility(View.GONE);
				confirmDialog.tipImage.setVisibility(View.GONE);
				confirmDialog.desc3.setVisibility(View.GONE);
				confirmDialog.leftButton.setText(mContext.getString(R.string.pause));
				confirmDialog.leftButton.setPadding(50, 0, 50, 0);
				confirmDialog.rightButton.setText(mContext.getString(R.string.remove_task));
				confirmDialog.rightButton.setPadding(50, 0, 50, 0);
				confirmDialog.leftButton.setOnClickListener(new PauseTaskListener(this, downloadInfo, holder));
				confirmDialog.rightButton.setOnClickListener(new RemoveTaskListener(this, downloadInfo));
				confirmDialog.show();
				break;
			case SUCCESS:
				confirmDialog = new BaseFactoryDialog(mContext);
				confirmDialog.desc2.setVisibility(View.GONE);
				confirmDialog.tipImage.setVisibility(View.GONE);
				confirmDialog.desc3.setVisibility(View.GONE);
				confirmDialog.desc1.setText(mContext.getString(R.string.download_install, downloadInfo.getFileName()));
				confirmDialog.leftButton.setText(mContext.getString(R.string.install_click));
				confirmDialog.leftButton.setPadding(50, 0, 50, 0);
				confirmDialog.rightButton.setText(mContext.getString(R.string.remove_task));
				confirmDialog.rightButton.setPadding(50, 0, 50, 0);
				confirmDialog.leftButton.setOnClickListener(new InstallTaskListener(this, downloadInfo, holder));
				confirmDialog.rightButton.setOnClickListener(new RemoveSucceededTaskListener(this, downloadInfo));
				confirmDialog.show();
				break;
			case FAILURE:
			case STOPPED:
				confirmDialog = new BaseFactoryDialog(mContext);
				confirmDialog.desc2.setVisibility(View.GONE);
				confirmDialog.tipImage.setVisibility(View.GONE);
				confirmDialog.desc3.setVisibility(View.GONE);
				// Only the message differs between FAILURE and STOPPED; both offer to continue
				// through ResumeTaskListener.
				String msg = "";
				if(state == State.FAILURE) {
					msg = mContext.getString(R.string.download_failure, downloadInfo.getFileName());
				}else {
					msg = mContext.getString(R.string.download_stoped, downloadInfo.getFileName());
				}
				confirmDialog.desc1.setText(msg);
				confirmDialog.leftButton.setText(mContext.getString(R.string.continuing));
				confirmDialog.leftButton.setPadding(50, 0, 50, 0);
				confirmDialog.rightButton.setText(mContext.getString(R.string.remove_task));
				confirmDialog.rightButton.setPadding(50, 0, 50, 0);
				confirmDialog.leftButton.setOnClickListener(new ResumeTaskListener(this, holder, downloadInfo));
				confirmDialog.rightButton.setOnClickListener(new RemoveFailedTaskListener(this, downloadInfo));
				confirmDialog.show();
				break;
			default:
				break;
		}
	}

}

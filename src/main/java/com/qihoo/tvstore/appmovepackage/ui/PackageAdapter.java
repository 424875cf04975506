package com.qihoo.tvstore.appmovepackage.ui;

import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;

/**
 * The apps of AppMovePackageActivity with where each is stored; choosing one moves it to the
 * other storage (to the SD card, or back from it).
 */
class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.Holder> {
	final AppMovePackageActivity activity;

	PackageAdapter(AppMovePackageActivity activity) {
		this.activity = activity;
	}

	static class Holder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView name;
		TextView location;

		Holder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.icon);
			name = (TextView) view.findViewById(R.id.name);
			location = (TextView) view.findViewById(R.id.des);
		}
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.main_myapps_item, parent, false);
		view.setFocusable(true);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final AppInfo app = activity.packages.get(position);
		final boolean onSd = isOnSd(app.getPackageName());
		holder.icon.setImageDrawable(app.getAppIcon());
		holder.name.setText(app.getAppName());
		holder.location.setText(onSd ? R.string.app_move_package_on_sd : R.string.app_move_package_on_internal);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.movePackage(app.getPackageName(), !onSd);
			}
		});
	}

	private boolean isOnSd(String packageName) {
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(packageName, 0);
			return (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int getItemCount() {
		return activity.packages == null ? 0 : activity.packages.size();
	}
}

/*
 * Binds installed apps to the uninstall screen's focus grid, one cell per app showing icon, name,
 * size and install date. The activity creates two instances, one over the user list and one over
 * the system list, and both read the activity's currentTab, lists and dateFormat. getItemView
 * fills cells through an UninstallItemHolder kept in the view tag, the focus callbacks swap
 * backgrounds through that holder, and clicks go to the disable dialog or the package uninstaller.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

class UninstallAppAdapter extends FocusGridAdapter<AppInfo> {
    final UnistallAppManagerActivity activity;
    public UninstallAppAdapter(UnistallAppManagerActivity uninstallAppManagerActivity, Context context, int i, MyCustomGridView myCustomGridView, List<AppInfo> list, boolean b, boolean b1, int i1, boolean b2, int i2) {
        // All constructor arguments pass straight to FocusGridAdapter; the activity supplies the
        // tab and sort-button view ids.
        super(context, i, myCustomGridView, list, b, b1, i1, b2, i2);
        activity = uninstallAppManagerActivity;
    }

    @Override
    public View getItemView(int position, View convertView,
                            ViewGroup parent) {
        // A position past the end returns convertView untouched, which can be null.
        if (items == null || items.size() <= position) {
            return convertView;
        }
        AppInfo app = items.get(position);
        UninstallItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appmanager_item, parent, false);
            holder = new UninstallItemHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.desc = (TextView) convertView.findViewById(R.id.des);
            // The time field is made visible once when the cell is inflated, and recycled cells
            // keep that visibility.
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.time.setVisibility(View.VISIBLE);
            holder.background = (LinearLayout) convertView.findViewById(R.id.lin_bg);
            convertView.setTag(holder);
        } else {
            holder = (UninstallItemHolder) convertView.getTag();
        }
        holder.icon.setImageDrawable(app.getAppIcon());
        holder.name.setText(app.getAppName());
        holder.desc.setText(FileUtils.formatFileSize(context, app.getSize()));
        // The install time goes through the activity's yyyy-MM-dd formatter, so two installs on
        // the same day display identically even though sorting by time still tells them apart.
        holder.time.setText(activity.dateFormat.format(app.getFirstInstallTime()));
        return convertView;
    }

    @Override
    public View getFocusedView(View view) {
        // The holder comes from the view's tag, so the view must have been produced by
        // getItemView.
        UninstallItemHolder holder = (UninstallItemHolder) view.getTag();
        holder.background.setBackgroundResource(R.drawable.list_select_bg);
        view.setBackgroundResource(R.drawable.detail_big_focus);
        return view;
    }

    @Override
    public View getUnfocusedView(View view) {
        UninstallItemHolder holder = (UninstallItemHolder) view.getTag();
        holder.background.setBackgroundResource(R.drawable.list_normal_bg);
        view.setBackgroundResource(R.drawable.detail_big_normal);
        return view;
    }

    /**
     * On the system tab a click opens the disable dialog. On the user tab it starts an uninstall
     * by package name, and only for an index within allApps. Any exception is ignored.
     */
    @Override
    public void onItemClick(View view, int index) {
        try {
            // The index is applied to the activity's sysApps or allApps field; the system branch
            // has no size check, so a bad index ends in the catch, while the user branch checks
            // allApps first.
            if (activity.currentTab == 1) {
                activity.showDisableDialog(activity.sysApps.get(index).getAppName(), activity.sysApps.get(index).getPackageName(), activity.sysApps.get(index).getAppIcon());
            } else if (activity.allApps.size() > index) {
                ApkUtils.uninstallPackage(activity, activity.allApps.get(index).getPackageName());
            }
        } catch (Exception e) {

        }
    }
}

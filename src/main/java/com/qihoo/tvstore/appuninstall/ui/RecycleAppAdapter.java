/*
 * Binds the recycle activity's restorable apps to a focus-aware grid, showing icon, name and
 * formatted size in each cell. getItemView inflates or reuses a cell and stores its child views in
 * a RecycleItemHolder tag, which the focus callbacks then read to swap backgrounds. A click hands
 * the chosen app's name, package and icon to the activity's restore dialog.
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
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

class RecycleAppAdapter extends FocusGridAdapter<AppInfo> {
    final RecycleManagerActivity activity;
    public RecycleAppAdapter(RecycleManagerActivity recycleManagerActivity, Context context, int i, MyCustomGridView myCustomGridView, List<AppInfo> list, boolean b, boolean b1, int i1) {
        // The last two superclass arguments are fixed to false and 0 here, while the uninstall
        // adapter passes its own values through.
        super(context, i, myCustomGridView, list, b, b1, i1, false, 0);
        activity = recycleManagerActivity;
    }

    @Override
    public View getItemView(int position, View convertView,
                            ViewGroup parent) {
        // An out-of-range position returns convertView as given, which can be null, instead of
        // throwing.
        if (items == null || items.size() <= position) {
            return convertView;
        }
        AppInfo app = items.get(position);
        RecycleItemHolder holder;
        // Only a fresh cell pays for inflation and findViewById; a recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appmanager_item, parent, false);
            holder = new RecycleItemHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.desc = (TextView) convertView.findViewById(R.id.des);
            holder.background = (LinearLayout) convertView.findViewById(R.id.lin_bg);
            convertView.setTag(holder);
        } else {
            holder = (RecycleItemHolder) convertView.getTag();
        }
        holder.icon.setImageDrawable(app.getAppIcon());
        holder.name.setText(app.getAppName());
        holder.desc.setText(FileUtils.formatFileSize(context, app.getSize()));
        return convertView;
    }

    @Override
    public View getFocusedView(View view) {
        // The holder comes from the view's tag, so the view must have been produced by
        // getItemView.
        RecycleItemHolder holder = (RecycleItemHolder) view.getTag();
        holder.background.setBackgroundResource(R.drawable.list_select_bg);
        view.setBackgroundResource(R.drawable.detail_big_focus);
        return view;
    }

    @Override
    public View getUnfocusedView(View view) {
        RecycleItemHolder holder = (RecycleItemHolder) view.getTag();
        holder.background.setBackgroundResource(R.drawable.list_normal_bg);
        view.setBackgroundResource(R.drawable.detail_big_normal);
        return view;
    }

    @Override
    public void onItemClick(View view, int index) {
        try {
            // The index addresses activity.restorableApps directly; an out-of-range index or a
            // null list throws and is swallowed, so the click does nothing.
            activity.showRestoreDialog(activity.restorableApps.get(index).getAppName(), activity.restorableApps.get(index).getPackageName(), activity.restorableApps.get(index).getAppIcon());
        } catch (Exception e) {

        }
    }
}

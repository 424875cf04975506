/*
 * Renders MyAppManagerActivity's apps as focusable grid cells and reacts to clicks. getItemView
 * inflates or recycles a cell, caching its child views in a ViewHolder stored as the view tag. The
 * focus callbacks read that tag back to swap background drawables, so they only work on views
 * produced by getItemView. A click reports the app over HTTP and then launches it, reading the app
 * from the activity's apps list by the clicked position.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.utils.CommonParams;

import java.util.List;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

class AppGridAdapter extends FocusGridAdapter<AppInfo> {
    final MyAppManagerActivity activity;

    public AppGridAdapter(MyAppManagerActivity activity, Context context, int numRows, MyCustomGridView mListView, List list) {
        super(context, numRows, mListView, list);
        this.activity = activity;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // When the inherited items list is null, the convertView passed in is returned unchanged,
        // possibly null.
        if (items != null) {
            AppInfo app = null;
            if (position < items.size())
                app = items.get(position);
            // A recycled cell already carries its ViewHolder as tag, so the child lookups happen
            // once per inflated view.
            if (convertView == null) {
                // init item
                convertView = LayoutInflater.from(context).inflate(R.layout.main_myapps_item, parent, false);
                holder = new ViewHolder(this);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.description = (TextView) convertView.findViewById(R.id.des);
                holder.background = (LinearLayout) convertView.findViewById(R.id.lin_bg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // data binding
            holder.icon.setImageDrawable(app.getAppIcon());
            holder.name.setText(app.getAppName());
            // The raw size from AppInfo is turned into display text by FileUtils.
            holder.description.setText(FileUtils.formatFileSize(context, app.getSize()));
        }
        return convertView;
    }

    @Override
    public View getFocusedView(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.background.setBackgroundResource(R.drawable.list_select_bg);
        // Focus styling changes both the inner background layout and the cell root;
        // getUnfocusedView undoes exactly these two.
        view.setBackgroundResource(R.drawable.detail_big_focus);
        return view;
    }

    @Override
    public View getUnfocusedView(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.background.setBackgroundResource(R.drawable.list_normal_bg);
        view.setBackgroundResource(R.drawable.detail_big_normal);
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends a GET report for the clicked app, then opens it using its getPackageName() value. The
        // report is sent before the app is opened.
        HttpClient client = new HttpClient();
        // Only the app name is URI-encoded, so an app named "My TV" is appended as
        // appname=My%20TV; the package name is appended as is.
        String url = ApiUrls.REPORT_URL + CommonParams.getCommonParams(context) + "&appname=" + Uri.encode(activity.apps.get(position).getAppName())
                + "&apppackagename=" + activity.apps.get(position).getPackageName();
        client.send(HttpMethod.GET, url, null);
        ApkUtils.launchPackage(context, activity.apps.get(position).getPackageName());
    }
}

/*
 * Binds a list of AppInfo to fixed-size grid cells that show each app's icon and name, drawing one
 * position as highlighted. setApps must be called before the adapter is attached, because getCount
 * reads the list size directly. setSelectedIndex changes which cell is highlighted the next time
 * cells are bound.
 */
package com.qihoo.tvstore.boothelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.List;

public class BootHelperAdapter extends BaseAdapter {
    private List<AppInfo> apps;
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Starts at 0, so the first cell is highlighted until it is changed. Any value outside
     * 0..count-1, such as -1, highlights no cell.
     */
    private int selectedIndex = 0;

    public BootHelperAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.apps.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns the position itself, not the AppInfo, so callers must read the app from their
        // own list.
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A view without a holder tag is inflated fresh. A recycled view reuses its holder, which
        // avoids finding the child views on every bind.
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.inflater.inflate(R.layout.boot_helper_item, null);
            // The 160x120 cell size is scaled by compactTree along with the rest of the tree, so
            // on a 1920x1080 screen the cell becomes 240x180.
            convertView.setLayoutParams(new AbsListView.LayoutParams(160, 120));
            holder = new ItemHolder(this, convertView);
            // This runs only for newly inflated views, because scaling a recycled view again would
            // multiply its sizes a second time.
            ScaleUtil.compactTree(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Both branches set the text color and the background, so a recycled cell never keeps the
        // highlight of the position it showed before.
        if (this.selectedIndex == position) {
            holder.name.setTextColor(-1);
            convertView.setBackgroundColor(-12923515);
        } else {
            holder.name.setTextColor(-13421773);
            convertView.setBackgroundResource(R.drawable.boot_helper_item_bg);
        }
        AppInfo app = this.apps.get(position);
        holder.icon.setImageDrawable(app.getAppIcon());
        holder.name.setText(app.getAppName());
        return convertView;
    }
}

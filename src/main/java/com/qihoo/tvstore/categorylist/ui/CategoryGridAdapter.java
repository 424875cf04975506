/*
 * Binds category items to the cells of a focus-aware grid. Each cell shows an icon loaded through
 * the owning activity's image loader, the name, a download count, and an indicator that is visible
 * only when the item's package is installed. Focus changes swap both the inner and outer
 * backgrounds, and a click opens the detail screen for the item's app id. Cells are bound through
 * the activity's imageLoader field, so it must be set before the first item is bound.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

class CategoryGridAdapter extends FocusGridAdapter<CategoryItem> {
    /**
     * Shared by every cell. The same default icon is shown while an image loads and when the load
     * fails.
     */
    private DisplayOptions imageOptions = new DisplayOptions();
    final CategoryListActivity activity;

    public CategoryGridAdapter(CategoryListActivity activity, Context context, int numColumns,
                               MyCustomGridView gridView,
                               List items) {
        super(context, numColumns, gridView, items);
        this.activity = activity;
        imageOptions.setLoadingImage(context.getResources().getDrawable(R.drawable.icon_default_70));
        imageOptions.setFailureImage(context.getResources().getDrawable(R.drawable.icon_default_70));
    }

    @Override
    public View getItemView(int pos, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final CategoryItem category = items.get(pos);
        // Only a new view inflates the layout and looks up its children. A recycled view reuses
        // the holder kept in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
            viewHolder.nameText = (TextView) view.findViewById(R.id.name);
            viewHolder.sizeText = (TextView) view.findViewById(R.id.size);
            viewHolder.desText = (TextView) view.findViewById(R.id.des);
            viewHolder.background = (RelativeLayout) view.findViewById(R.id.lin_bg);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        view.setFocusable(true);
        // The tag must hold the holder because getFocusedView and getUnfocusedView read it back
        // from the view alone.
        view.setTag(viewHolder);

        activity.imageLoader.displayImage(viewHolder.iconView, category.logo, imageOptions);
        viewHolder.nameText.setText(category.name);
        viewHolder.sizeText.setText(activity.getResources().getString(R.string.category_list_downloads) + category.downloads);
        // The else branch is needed because a recycled view keeps the visibility set for its
        // previous item. INVISIBLE keeps the cell layout the same either way.
        if (ApkUtils.isPackageInstalled(activity, category.package_name)) {
            viewHolder.desText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.desText.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public View getFocusedView(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.background.setBackgroundResource(R.drawable.list_select_bg);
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
    public void onItemClick(View parent, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, DetailActivity.class);
        // With no items the detail screen is still started, only without an appid extra.
        if (items == null || items.size() == 0) {
        } else {
            CategoryItem entity = items.get(position);
            intent.putExtra("appid", entity.appid);
        }
        // Any exception from starting the detail screen is swallowed, so a failed launch does not
        // end the list screen.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}

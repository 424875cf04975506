/*
 * Fills a focus-aware grid with app entries and opens the detail screen when one is picked.
 * getItemView inflates or reuses a row and keeps a NewAppViewHolder in the row's tag.
 * getFocusedView and getUnfocusedView read that tag to swap backgrounds, so they work only on rows
 * built by getItemView.
 */
package com.qihoo.tvstore.newapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;

import java.util.List;

public class NewAppAdapter extends FocusGridAdapter<CategoryItem> {

	private Context context;

	private ImageLoader imageLoader;

	private DisplayOptions displayOptions;

	public NewAppAdapter(Context context, int colums,
			MyCustomGridView mMyCustomGridView, List<CategoryItem> data) {
		super(context, colums, mMyCustomGridView, data);
		this.context = context;
		imageLoader = CacheManager.getCache(context);
		// The loading and failed states use the same default icon, so a slow or broken logo URL
		// still shows a placeholder of the same look.
		displayOptions = new DisplayOptions();
		displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
		displayOptions.setFailedDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		CategoryItem categoryItem = items.get(position);
		
		NewAppViewHolder holder = null;
		// A recycled row already carries its holder, so the view lookups run only once per
		// inflated row and each later bind just reads the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newapp_item, parent, false);
			holder = new NewAppViewHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.size);
			holder.desView = (TextView) convertView.findViewById(R.id.des);
			holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.lin_bg);
			convertView.setTag(holder);
		} else {
			holder = (NewAppViewHolder)convertView.getTag();
		}
		
		imageLoader.display(holder.iconView, categoryItem.logo,displayOptions);
		holder.nameView.setText(categoryItem.name);
		// The second text line shows the item's cate value, not a file size, despite the view's
		// name.
		holder.sizeView.setText(categoryItem.cate);
		// The installed marker is checked again on every bind. INVISIBLE keeps its space in the
		// layout, so rows keep the same height whether or not the app is installed.
		if (ApkUtils.isPackageInstalled(context,categoryItem.package_name)) {
			holder.desView.setVisibility(View.VISIBLE);
		} else {
			holder.desView.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	@Override
	public View getFocusedView(View mItemView) {

		NewAppViewHolder holder = (NewAppViewHolder)mItemView.getTag();
		// Focus changes two layers: the inner layout gets the list selection background and the
		// whole row gets the large focus frame. getUnfocusedView restores both.
		holder.backgroundLayout.setBackgroundResource(R.drawable.list_select_bg);
		mItemView.setBackgroundResource(R.drawable.detail_big_focus);

		return mItemView;
	}

	@Override
	public View getUnfocusedView(View mItemView) {
		
		NewAppViewHolder holder = (NewAppViewHolder)mItemView.getTag();
		holder.backgroundLayout.setBackgroundResource(R.drawable.list_normal_bg);
		mItemView.setBackgroundResource(R.drawable.detail_big_normal);
		return mItemView;
	}

	/**
	 * Sends only the item's appid to DetailActivity. The detail screen loads everything else
	 * itself.
	 */
	@Override
	public void onItemClick(View view, int position) {
		CategoryItem categoryItem = items.get(position);
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("appid", categoryItem.appid);
		context.startActivity(intent);
	}

}

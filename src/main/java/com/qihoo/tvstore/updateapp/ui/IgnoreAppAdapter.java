/*
 * Binds the update manager's ignored-item list to a focusable grid. getView inflates or reuses a
 * cell, caches its views in an AppViewHolder, and stores the list position as the focus view's id,
 * which the key, focus and click listeners read back. Choosing a cell opens a one-button dialog;
 * its button, through DeleteIgnoreClickListener, removes that entry from the ignore list and
 * broadcasts the change.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

/**
 * 忽略升级列表页面的适配器
 */
public class IgnoreAppAdapter extends FocusGridAdapter<CategoryItem> {

	/**
	 * Taken from the application-level cache and used to load each app's icon.
	 */
	private ImageLoader imageLoader;
	/**
	 * The same placeholder icon is used while loading and when loading fails.
	 */
	private DisplayOptions displayOptions;
	 /** 移除忽略应用提示窗口 */
    BaseFactoryDialog dialog;
    final UpdateAppIgnoreActivity activity;

	public IgnoreAppAdapter(UpdateAppIgnoreActivity activity,Context context, int columnSize,
			MyCustomGridView gridView, List<CategoryItem> items) {
		super(context, columnSize, gridView, items);
		this.activity=activity;
		this.context = context;
		imageLoader = CacheManager
				.getCache(context.getApplicationContext());
		displayOptions = new DisplayOptions();
		displayOptions.setLoadingImage(context.getResources().getDrawable(
				R.drawable.icon_default_70));
		displayOptions.setFailureImage(context.getResources().getDrawable(
				R.drawable.icon_default_70));
		// Selection changes go to GridItemFocusListener, which moves keyboard focus to the
		// selected cell.
		this.gridView.setOnItemSelectedListener(new GridItemFocusListener( this, activity));

	}

	/**
	 * Returns the view unchanged; the cell is built and bound in getView, and focus styling is
	 * done by ItemFocusChangeListener.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Position indexes the list passed to the constructor, so it must be below items.size().
		final CategoryItem item = items.get(position);
		AppViewHolder holder = null;
		// For a new cell, child views are looked up once and the key, focus and click listeners
		// are attached to the focus view; they stay attached when the cell is recycled.
		if (convertView == null) {
			LayoutInflater viewcreator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = viewcreator.inflate(R.layout.updateapp_item, parent,
					false);
			holder = new AppViewHolder(this);
			holder.itemView = convertView;
			holder.focusView = (RelativeLayout) convertView
					.findViewById(R.id.rel_focus);
			holder.backgroundView = (RelativeLayout) convertView
					.findViewById(R.id.rel_bg);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.image_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.text_name);
			holder.categoryText = (TextView) convertView
					.findViewById(R.id.text_cate);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.text_state);
			holder.focusView.setOnKeyListener(new ItemKeyListener(this));
			holder.focusView.setOnFocusChangeListener(new ItemFocusChangeListener(this));
			holder.focusView.setOnClickListener(new ItemClickListener(this));
		} else {
			// For a recycled cell, the holder is read through the focus view of the cell's tag;
			// both tags point to the same holder.
			holder = (AppViewHolder) ((AppViewHolder) convertView.getTag()).focusView.getTag();
		}
		// Both tags are set every time because the focus listeners read the holder from the focus
		// view, while GridItemFocusListener reads it from the cell.
		convertView.setTag(holder);
		holder.focusView.setTag(holder);

		
		imageLoader.displayImage(holder.iconView, item.logo,
				displayOptions);
		holder.nameText.setText(item.name);
		// The position becomes the id, so a cell at position 4 gets id 4, and clicking it opens
		// the dialog for items.get(4).
		holder.focusView.setId(position);
		return convertView;
	}

	/**
	 * Builds a dialog naming the app at index and showing only the left delete button; an
	 * exception while building it is swallowed, and then no dialog is shown.
	 */
	@Override
	public void onItemClick(View view, int index) {
		try {
			dialog = new BaseFactoryDialog(context);
			dialog.desc1.setText(context.getString(
					R.string.ignore_update_app, items.get(index).name));
			dialog.tipImage.setVisibility(View.GONE);
			dialog.desc2.setVisibility(View.GONE);
			dialog.desc3.setVisibility(View.GONE);
			dialog.leftButton
					.setText(context.getString(R.string.ignore_update_del));
			dialog.leftButton.setPadding(50, 0, 50, 0);
			dialog.rightButton.setVisibility(View.GONE);
			dialog.leftButton
					.setOnClickListener(new DeleteIgnoreClickListener(this, index));
			dialog.show();
		} catch (Exception e) {

		}
	}

}

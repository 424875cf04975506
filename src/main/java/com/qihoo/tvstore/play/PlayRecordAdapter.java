/*
 * Renders the play-history grid for a RecordActivity: each cell shows a record's cover, name and
 * formatted play time, focus swaps the cell's background and shows a mark icon, and a click opens
 * PlayerActivity for that video. Cover images are loaded through the activity's imageLoader, and
 * the constructor sets that loader's default options.
 */
package com.qihoo.tvstore.play;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.tvbox.utils.TimeFormatUtils;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.ui.support.BaseListAdapter;

import java.util.List;

class PlayRecordAdapter extends BaseListAdapter<PlayRecordInfo> {
	final RecordActivity activity;
	/** 默认图片参数 */
	private BitmapDisplayConfig displayOptions = new BitmapDisplayConfig();

	public PlayRecordAdapter(RecordActivity activity, Context context, int column, MyCustomGridView gridView,
			List<PlayRecordInfo> items) {
		super(context, column, gridView, items);
		this.activity = activity;
		// The same default background serves as both the loading and the load-failed image, so a
		// cell looks the same while its cover loads and when it never loads.
		displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.main_default_bg));
		displayOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.main_default_bg));
		// The options are installed on the activity's loader as its defaults rather than passed
		// with each display call below.
		this.activity.imageLoader.setDefaultOptions(displayOptions);

	}

	@Override
	public View getItemView(int position, View rChildView, ViewGroup rParentView) {
		PlayRecordInfo info = items.get(position);
		PlayRecordViewHolder holder;
		// A null view means there is no recycled cell, so one is inflated and its child views are
		// cached in a holder kept as the tag; reused cells then skip the findViewById lookups.
		if (rChildView == null) {
			rChildView = LayoutInflater.from(context).inflate(R.layout.play_record_item, rParentView, false);
			holder = new PlayRecordViewHolder(this);
			holder.image = (ImageView) rChildView.findViewById(R.id.image);
			holder.nameText = (TextView) rChildView.findViewById(R.id.text_name);
			holder.progressText = (TextView) rChildView.findViewById(R.id.text_progress);
			holder.markImage = (ImageView) rChildView.findViewById(R.id.image_mark);
			rChildView.setTag(holder);
		} else {
			holder = (PlayRecordViewHolder) rChildView.getTag();
		}
		this.activity.imageLoader.display(holder.image, info.getvImg());
		holder.nameText.setText(info.getvName());
		// The stored play time is turned into text by TimeFormatUtils and inserted into the
		// mobile_play_time string resource.
		holder.progressText.setText(activity.getString(R.string.mobile_play_time, TimeFormatUtils.formatTime(info.getvTime())));
		return rChildView;
	}

	@Override
	public View onItemFocused(View rChildView) {
		// The holder comes from the tag, so this works only on cells built by getItemView.
		PlayRecordViewHolder holder = (PlayRecordViewHolder) rChildView.getTag();
		rChildView.setBackgroundResource(R.drawable.detail_big_focus);
		holder.markImage.setVisibility(View.VISIBLE);
		return rChildView;
	}

	@Override
	public View onItemUnfocused(View rChildView) {
		PlayRecordViewHolder holder = (PlayRecordViewHolder) rChildView.getTag();
		rChildView.setBackgroundResource(R.drawable.detail_big_normal);
		// INVISIBLE rather than GONE keeps the mark's space in the layout, so the cell does not
		// shift when focus moves away.
		holder.markImage.setVisibility(View.INVISIBLE);
		return rChildView;
	}

	@Override
	public void onItemClick(View rChildView, int position) {
		PlayRecordInfo info = this.activity.playRecords.get(position);
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this.activity, PlayerActivity.class);
		intent.putExtra("id", info.getvId());
		intent.putExtra("cate", info.getvCate());
		intent.putExtra("name", info.getvName());
		intent.putExtra("cover", info.getvImg());
		// A failed launch is only logged, and the user stays on the record list.
		try {
			this.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Lays out play records in a focusable grid: each cell shows cover, title and watched time, focus
 * swaps the cell background and shows or hides its mark icon, and a click opens PlayerActivity for
 * that record. It uses the owning activity's image loader and records list, so the activity must
 * have set both before the adapter is built or clicked.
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
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

class RecordGridAdapter extends FocusGridAdapter<PlayRecordInfo> {
    /**
     * Uses the same default drawable for loading and failure; the constructor installs these
     * options on the activity's image loader.
     */
    private DisplayOptions imageConfig = new DisplayOptions();
    final RecordActivity activity;

    public RecordGridAdapter(RecordActivity recordActivity, Context context, int columns, MyCustomGridView girdview, List list) {
        super(context, columns, girdview, list);
        activity = recordActivity;
        
        imageConfig.setLoadingImage(context.getResources().getDrawable(R.drawable.main_default_bg));
        imageConfig.setFailImage(context.getResources().getDrawable(R.drawable.main_default_bg));
        recordActivity.imageLoader.setDisplayOptions(imageConfig);
    }
    
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        PlayRecordInfo info  = items.get(position);

        RecordViewHolder holder;
        // Views are inflated only when none is recycled; the holder kept as the tag saves repeated
        // findViewById calls on reuse.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.play_record_item, parent, false);
            holder = new RecordViewHolder(this);
            holder.cover = (ImageView)convertView.findViewById(R.id.image);
            holder.nameView = (TextView)convertView.findViewById(R.id.text_name);
            holder.progressView = (TextView)convertView.findViewById(R.id.text_progress);
            holder.markView = (ImageView)convertView.findViewById(R.id.image_mark);
            convertView.setTag(holder);
            
        } else {
            holder = (RecordViewHolder)convertView.getTag();
        }
        //设置图片
        activity.imageLoader.display(holder.cover, info.getvImg());
        
        //设置标题
        holder.nameView.setText(info.getvName());
        
        //设置播放进度
        holder.progressView.setText(activity.getString(R.string.mobile_play_time, TimeFormatUtils.formatTime(info.getvTime())));

        return convertView;
    }

    @Override
    public View getFocusedView(View convertView) {
        // Relies on the tag set in getItemView; a view not built there has no holder and fails
        // here.
        RecordViewHolder holder = (RecordViewHolder) convertView.getTag();
        
        convertView.setBackgroundResource(R.drawable.detail_big_focus);
        
        holder.markView.setVisibility(View.VISIBLE);
        return convertView;
    }



    @Override
    public View getUnfocusedView(View convertView) {
        RecordViewHolder holder = (RecordViewHolder) convertView.getTag();
        
        convertView.setBackgroundResource(R.drawable.detail_big_normal);
        
        holder.markView.setVisibility(View.INVISIBLE);
        return convertView;
    }

    @Override
    public void onItemClick(View view, int position) {
        //播放
        PlayRecordInfo data = activity.records.get(position);

        // Reads the activity's records list rather than items, so both must match by position; the
        // activity passes the same list to the constructor.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setClass(activity, PlayerActivity.class);
        // Passes id, category, name and cover under these keys; the watched time is not passed.
        intent.putExtra("id", data.getvId());
        intent.putExtra("cate", data.getvCate());
        intent.putExtra("name", data.getvName());
        intent.putExtra("cover", data.getvImg());
        // Any exception from the launch is caught and printed, so a failed start leaves the user
        // on this page.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Adapter for choosing a video source. Each DetailVideoSource row shows a site icon, its name and
 * its qname as a subtitle, with a check on the row at selectedIndex. Views are reused through a
 * SourceViewHolder in the tag.
 */
package com.melnedor.tvbox.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.tvbox.ResId;
import com.melnedor.tvbox.ResLayout;
import com.melnedor.tvbox.model.DetailVideoSource;
import com.melnedor.tvbox.utils.SiteIconProvider;

public class SourceListAdapter extends BaseListAdapter<DetailVideoSource> {

    private Context context;
    private int selectedIndex = 0;

    public SourceListAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SourceViewHolder holder;
        if (convertView == null) {
            holder = new SourceViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResLayout.item_source, null);
            holder.icon = (ImageView) convertView.findViewById(ResId.source_icon);
            holder.title = (TextView) convertView.findViewById(ResId.source_name);
            holder.subtitle = (TextView) convertView.findViewById(ResId.source_qname);
            holder.check = (ImageView) convertView.findViewById(ResId.source_check);
            convertView.setTag(holder);
        } else {
            holder = (SourceViewHolder) convertView.getTag();
        }

        DetailVideoSource source = items.get(position);
        if (source != null) {
            // The icon resource is looked up from the source's site through SiteIconProvider.
            holder.icon.setImageResource(SiteIconProvider.getSiteIcon(source.getSite()));

            holder.title.setText(source.getName());
            // A null or empty qname clears the subtitle, which also removes text left over from a
            // recycled row. Otherwise the qname is shown with a leading dash, so HD becomes -HD.
            if (TextUtils.isEmpty(source.getQname())) {
                holder.subtitle.setText("");
            } else {
                holder.subtitle.setText("-" + source.getQname());
            }

        }

        // The check is set even for a null source, since selection depends only on position.
        if (this.selectedIndex == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}

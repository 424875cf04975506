/*
 * Adapter for an episode picker. Each Integer row is shown as an episode label, and the row at
 * selectedIndex gets a visible check mark. Row views are inflated once and reused through an
 * EpisodeViewHolder kept in the view's tag.
 */
package com.melnedor.tvbox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.tvbox.ResId;
import com.melnedor.tvbox.ResLayout;

public class EpisodeListAdapter extends BaseListAdapter<Integer> {

    private Context context;
    /**
     * A row position, not an episode value; it is fixed at construction.
     */
    private int selectedIndex = 0;

    public EpisodeListAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeViewHolder holder;
        if (convertView == null) {
            holder = new EpisodeViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResLayout.item_option, null);
            holder.title = (TextView) convertView.findViewById(ResId.option_text);
            holder.check = (ImageView) convertView.findViewById(ResId.option_check);
            convertView.setTag(holder);
        } else {
            holder = (EpisodeViewHolder) convertView.getTag();
        }

        int value = items.get(position);
        // The value itself is printed as the episode number, so rows 1, 2, 3 read as episodes 1,
        // 2, 3.
        holder.title.setText("第 " + value + " 集");

        if (this.selectedIndex == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            // The check must be reset here because a recycled view may still show it; INVISIBLE
            // keeps its space, so labels stay aligned.
            holder.check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}

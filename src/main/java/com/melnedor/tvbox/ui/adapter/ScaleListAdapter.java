/*
 * Adapter for a picture scale picker. It maps each Integer code to a label and marks the row at
 * selectedIndex with a check. Views are reused through a ScaleViewHolder in the tag.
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

public class ScaleListAdapter extends BaseListAdapter<Integer> {

    private Context context;
    private int selectedIndex = 0;

    public ScaleListAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScaleViewHolder holder;
        if (convertView == null) {
            holder = new ScaleViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResLayout.item_option, null);
            holder.title = (TextView) convertView.findViewById(ResId.option_text);
            holder.check = (ImageView) convertView.findViewById(ResId.option_check);
            convertView.setTag(holder);
        } else {
            holder = (ScaleViewHolder) convertView.getTag();
        }

        int value = items.get(position);
        // Codes 1, 2 and 3 give full screen, 4:3 and 16:9; any other code, such as 0, keeps the
        // original-ratio label.
        String scale = "原始比例";
        if (value == 1) {
            scale = "全屏";
        } else if (value == 2) {
            scale = "4:3";
        } else if (value == 3) {
            scale = "16:9";
        }

        holder.title.setText(scale);

        // selectedIndex is compared with the row position, not the code: for rows [0,1,2,3], index
        // 2 checks the 4:3 row.
        if (this.selectedIndex == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}

/*
 * Grid adapter for auto-run entries. Each cell shows an app's icon and label, a title chosen by
 * category, and an on/off switch text view. The switch state is kept in the view's tag as the
 * string "true" or "false": setStateView turns that tag into text, colour and background, and the
 * switch listeners read it back. The enabled field is a gate that the click listener closes before
 * it runs a command.
 */
package com.qihoo.tvstore.autoboot;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.tvstore.R;

import java.util.List;

public class AutoRunAdapter extends BaseAdapter {
    /**
     * Assigned only through setItems; getCount reads it without a null check, so setItems must
     * receive a non-null list before the grid asks for the count.
     */
    List<AutoRunItem> items;
    /**
     * Holds whichever item getView bound last; every call overwrites it.
     */
    private AutoRunItem selectedItem = null;
    private LayoutInflater inflater = null;
    /**
     * Gate for the switch click listener: while true, one click may start a command, and that
     * click sets it false.
     */
    boolean enabled = true;
    Handler handler = new StateHandler(this);
    Context context;
    AutoRunListener stateListener;

    public AutoRunAdapter(Context context, AutoRunListener callback) {
        this.context = context;
        this.stateListener = callback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<AutoRunItem> items) {
        // A null list is ignored and the previous items stay.
        if (null != items) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the AutoRunItem.
        return arg0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AutoRunViewHolder holder;
        // A recycled view with no tag is inflated again, the same as a missing one.
        if (null == convertView || null == convertView.getTag()) {
            convertView = inflater.inflate(R.layout.auto_run_item, null);
            // Each cell gets a fixed size from the dp_300 and dp_152 dimensions, converted to
            // pixels by getDimension.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    (int) context.getResources().getDimension(R.dimen.dp_300),
                    (int) context.getResources().getDimension(R.dimen.dp_152)));
            holder = new AutoRunViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AutoRunViewHolder) convertView.getTag();
        }

        selectedItem = items.get(position);
        holder.icon.setImageDrawable(selectedItem.getAppInfo().getIcon());
        holder.nameView.setText(selectedItem.getAppInfo().getLabel());
        // A category other than these three strings leaves the title text from the recycled view
        // unchanged.
        if (selectedItem.getCategory().equals("Boot")) {
            holder.titleView.setText(context.getString(R.string.auto_run_item_title_boot));
        } else if (selectedItem.getCategory().equals("Back")) {
            holder.titleView.setText(context.getString(R.string.auto_run_item_title_back));
        } else if (selectedItem.getCategory().equals("BootBack")) {
            holder.titleView.setText(context.getString(R.string.auto_run_item_title_boot_back));
        }
        // The tag is set first and the look follows from the same boolean as a string; for
        // example, isEnabled() true gives tag "true" plus the open text and background.
        setStateTag(holder.stateView, selectedItem.isEnabled());
        setStateView("" + selectedItem.isEnabled(), holder.stateView);
        // New listeners are attached on every bind, so a recycled holder acts on the current
        // position.
        holder.stateView.setOnFocusChangeListener(new AutoRunSwitchFocusListener(this, holder));
        holder.stateView.setOnClickListener(new AutoRunSwitchClickListener(this, holder, position));
        return convertView;
    }

    /**
     * 根据状态设置标签
     */
    void setStateTag(TextView view, boolean isOpen) {
        if (isOpen) {
            view.setTag("" + isOpen);
        } else {
            view.setTag("" + isOpen);
        }
    }

    /**
     * 根据标签显示不同样式
     */
    void setStateView(String tag, TextView textView) {
        // Any tag other than "true" or "false" leaves the view's look unchanged.
        if (tag.equals("true")) {
            textView.setText(context.getString(R.string.auto_run_root_state_open));
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.auto_run_state_open);
        } else if (tag.equals("false")) {
            textView.setText(context.getString(R.string.auto_run_root_state_close));
            textView.setTextColor(context.getResources().getColor(R.color.color_8b8b8b));
            textView.setBackgroundResource(R.drawable.auto_run_state_close);
        }
    }
}

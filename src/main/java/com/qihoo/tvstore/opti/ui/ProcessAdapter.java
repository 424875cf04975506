/*
 * Grid adapter that shows one cell per ProcessInfo with its icon, label, formatted memory size and
 * an ignore toggle label. Each bind attaches a FocusListener and a ToggleClickListener to the
 * state label. These flip info.selected in place and restyle the label through updateStateView, so
 * OptiProcessActivityV2 reads the user's choices straight from getItems.
 */
package com.qihoo.tvstore.opti.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;
import com.qihoo.tvstore.utils.CommonParams;

import java.util.List;

public class ProcessAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater=null;
    private List<ProcessInfo> items;
    private AbsListView.LayoutParams itemLayoutParams;

    /**
     * Cell size is read once from the 300dp and 152dp dimensions and shared by every inflated
     * cell.
     */
    public ProcessAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        int itemWidth = (int)resources.getDimension(R.dimen.dp_300);
        int itemHeight = (int)resources.getDimension(R.dimen.dp_152);
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth,itemHeight);
    }
    //设置数据
    public void setItems(List<ProcessInfo> items) {
        // A null list is ignored and the previous items are kept, but observers are still
        // notified.
        if(items != null){
            this.items = items;
        }
        this.notifyDataSetChanged();
    }
    //获取数据
    public List<ProcessInfo> getItems(){
        // Returns the field itself, so computeIgnoreList sees the selections the listeners set.
        return items;
    }
    public int getCount() {
        return items == null ? 0 : items.size();
    }
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled cell only when it carries a holder tag; otherwise a new cell is
        // inflated with the shared layout params and tagged.
        if (convertView != null && convertView.getTag() != null)
            holder = (ViewHolder) convertView.getTag();
        else {
            convertView = inflater.inflate(R.layout.running_proc_item, null);
            convertView.setLayoutParams(itemLayoutParams);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        ProcessInfo info = items.get(position);
        holder.iconView.setImageDrawable(info.icon);
        holder.nameView.setText(info.label);
        String size = CommonParams.formatSize(info.memorySize);
        holder.titleView.setText(size);
        updateStateView(info.selected, holder.stateView);
        // New listeners are created on every bind, so a recycled cell's label acts on the item it
        // now shows rather than the one it held before.
        holder.stateView.setOnFocusChangeListener(new FocusListener(this, holder, info));
        holder.stateView.setOnClickListener(new ToggleClickListener(this, info, holder));
        return convertView;
    }

    /**
     * Selected means the app is kept from cleaning: white text on the open background. Unselected
     * uses grey text on the closed background. The listeners apply focus styling over this.
     */
    final void updateStateView(boolean isSelected, TextView stateView) {
        if (isSelected) {
            stateView.setText(context.getString(R.string.proc_state_is_ignore));
            stateView.setTextColor(Color.WHITE);
            stateView.setBackgroundResource(R.drawable.auto_run_state_open);
        } else {
            stateView.setText(context.getString(R.string.proc_state_not_ignore));
            stateView.setTextColor(context.getResources().getColor(R.color.color_8b8b8b));
            stateView.setBackgroundResource(R.drawable.auto_run_state_close);
        }
    }
}

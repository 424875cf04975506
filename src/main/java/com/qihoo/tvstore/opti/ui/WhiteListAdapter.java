package com.qihoo.tvstore.opti.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.List;

/**
 * Running processes of the white list screen. A row's selected flag means the app is kept by the
 * clean; clicking the row toggles it.
 */
class WhiteListAdapter extends RecyclerView.Adapter<WhiteListAdapter.Holder> {
    private final Context context;
    private final List<ProcessInfo> processList;

    WhiteListAdapter(Context context, List<ProcessInfo> processList) {
        this.context = context;
        this.processList = processList;
    }

    public List<ProcessInfo> getProcessList() {
        return processList;
    }

    @Override
    public int getItemCount() {
        return processList == null ? 0 : processList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opti_process_whitelist_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ProcessInfo info = processList.get(position);
        holder.iconView.setImageDrawable(info.icon);
        holder.nameView.setText(info.label);
        showState(holder, info.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.selected = !info.selected;
                showState(holder, info.selected);
            }
        });
    }

    private void showState(Holder holder, boolean selected) {
        holder.stateView.setText(selected ? R.string.proc_state_is_ignore : R.string.proc_state_not_ignore);
        holder.stateView.setBackgroundResource(selected ? R.color.opti_state_on : R.color.opti_state_off);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;
        final TextView stateView;

        Holder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.opti_whitelist_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.opti_whitelist_item_name);
            stateView = (TextView) itemView.findViewById(R.id.opti_whitelist_item_state);
        }
    }
}

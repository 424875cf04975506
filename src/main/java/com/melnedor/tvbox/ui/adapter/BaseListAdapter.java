/*
 * Base for the list adapters. It keeps its own copy of the rows and answers count, item and id
 * from it, so subclasses only supply getView.
 */
package com.melnedor.tvbox.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;

    public BaseListAdapter() {
    }

    @Override
    public int getCount() {
        // Until setItems is first called the list is null and the adapter reports no rows.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not stable when rows change.
        return position;
    }

    public void setItems(List<T> items) {
        // The list is cleared and refilled rather than replaced, so later changes to the caller's
        // list do not reach the adapter; a null argument makes addAll throw.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

}

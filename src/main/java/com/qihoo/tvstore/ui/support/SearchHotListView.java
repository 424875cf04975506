/*
 * Shows an adapter's rows as a vertical column inside a scroll view and reports which row was
 * clicked. setHotAdapter builds every row at once and keeps the views in itemViews, so onClick can
 * map a clicked view back to its index for the callback. Rows are not recycled: each new adapter
 * rebuilds the whole column.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class SearchHotListView extends ScrollView implements View.OnClickListener {

    private LinearLayout itemContainer;                 //选项容器
    private LinearLayout.LayoutParams itemLayoutParams;

    private ArrayList<View> itemViews = new ArrayList<View>();
    private ItemActionCallback itemListener;

    public SearchHotListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context){
        // Scrollbar hidden and the scroll view itself not focusable, so D-pad focus lands on the
        // rows, which setHotAdapter makes focusable.
        setVerticalScrollBarEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);

        itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A -20 pixel bottom margin pulls each following row 20 pixels up over the previous one;
        // every row shares this one params object.
        itemLayoutParams.setMargins(0,0,0,-20);

        addView(itemContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public void onClick(View view) {
        // The index in itemViews matches the adapter position; a view not among the current rows
        // gives -1, which is still passed to the listener.
        int position = itemViews.indexOf(view);
        if(itemListener != null){
            itemListener.onItemAction(view, position);
        }
    }

    /** Fills the column with the adapter's rows; a click on a row reports its index. */
    public void setHotAdapter(BaseAdapter adapter) {
        // Old rows leave both the container and itemViews, so indexes restart at 0.
        itemContainer.removeAllViews();
        itemViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so the adapter builds each row anew and all rows exist at
            // once.
            View item = adapter.getView(i, null, itemContainer);
            item.setFocusable(true);
            item.setOnClickListener(this);
            itemViews.add(item);
            itemContainer.addView(item, itemLayoutParams);
        }
    }

    /**
     * Null turns off click reporting.
     */
    public void setOnHotItemClickListener(ItemActionCallback listener) {
        itemListener = listener;
    }
}

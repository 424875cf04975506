/*
 * Abstract base adapter for a focus-driven grid on MyCustomGridView; subclasses build the item
 * views, their focused and unfocused looks, and the click handling. getView wraps each subclass
 * view with key, focus and click listeners and sets its id to its position, which those listeners
 * read back. The selection, the focus flags and the row height live in package-visible fields that
 * the listener classes in this package read and change directly.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * GridView Adapter的基类
 */
public abstract class GridAdapter<T> extends BaseAdapter {
    private static final String TAG = GridAdapter.class.getSimpleName();

    public Context context;
    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    protected List<T> items;

    //自定义GridView控件
    public MyCustomGridView gridView;

    //GridView列数
    public int columnCount;

    //默认焦点选中项
    public int selectedPosition = -1;
    /**
     * Written by the global-layout listener and passed to the grid's setRowHeight.
     */
    int rowHeight;
    public float focusScale = 1.2f;
    public float unfocusScale = 1.2f;

    //GridView上下padding
    int paddingTop, paddingBottom;

    /**
     * While false, getView draws all items unfocused and selections are ignored; any focus change
     * on an item sets it back to true.
     */
    protected boolean focusEnabled = true;

    protected boolean focusUpEnabled = false;
    private int focusUpId = 0;

    /**
     * 构造函数
     * @param context
     * @param columnCount
     * @param gridView
     * @param items
     */
    public GridAdapter(Context context,int columnCount,MyCustomGridView gridView,List<T> items) {
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
        this.gridView = gridView;
        this.gridView.setNumColumns(columnCount);

        paddingTop = gridView.getPaddingTop();
        paddingBottom = gridView.getPaddingBottom();

        // The listener removes itself after one call, so the row height is computed once, from the
        // paddings captured above.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new AdapterLayoutListener(this));
        this.gridView.setOnItemSelectedListener(new AdapterItemSelectedListener(this));
    }

    /**
     * 设置选中Item的position
     * @param position
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    /**
     * 设置数据源
     * @param items
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setFocusEnabled(boolean f){
        this.focusEnabled = f;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = createItemView(position, convertView, parent);
        itemView.setOnKeyListener(new AdapterKeyListener(this));
        // Only first-column items get an up target: with a columnCount of 4, positions 0, 4 and 8
        // qualify.
        if (focusUpEnabled && position % columnCount == 0 && focusUpId != 0) {
            itemView.setNextFocusUpId(focusUpId);
        }

        itemView.setOnFocusChangeListener(new AdapterFocusListener(this));
        itemView.setOnClickListener(new AdapterClickListener(this));
        // The id is the position; key, click and focus handling map views back to items through
        // it.
        itemView.setId(position);

        // Restyles recycled views too: only the selected position looks focused, and no item does
        // while focus is disabled.
        if (selectedPosition == position && focusEnabled) {
            getFocusedView(itemView);
        } else {
            getUnfocusedView(itemView);
        }

        return itemView;
    }

    /**
     * 创建Item View对象，抽象方法，在子类的Adapter中实现
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    /**
     * 获取Item获得焦点时的View
     * @param view
     * @return
     */
    public abstract View getFocusedView(View view);
    /**
     * 获取Item失去焦点后的View
     * @param view
     * @return
     */
    public abstract View getUnfocusedView(View view);

    /**
     * 创建Item获得焦点时的Animation
     * @param scale
     * @return
     */
    public ScaleAnimation createFocusAnimation(float scale) {
        // Grows from full size to the given scale about the item's centre; with 1.2 the item ends
        // 20% larger.
        ScaleAnimation animation = new ScaleAnimation(1.0f, scale, 1.0f, scale,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        // Holds the enlarged size until another animation is started on the view.
        animation.setFillAfter(true);
        return animation;
    }
    /**
     * 创建Item失去焦点的Animation
     * @param scale
     * @return
     */
    public ScaleAnimation createUnfocusAnimation(float scale) {
        ScaleAnimation animation = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        // Left off because the animation already ends at normal size.
        animation.setFillAfter(false);
        return animation;
    }

    /**
     * Item点击事件,抽象方法，在子类Adapter中实现
     * @param view
     * @param position
     */
    public abstract void onItemClick(View view, int position);
}

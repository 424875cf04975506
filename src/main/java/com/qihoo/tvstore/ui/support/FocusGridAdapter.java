/*
 * Base adapter for a MyCustomGridView that enlarges the focused cell and shrinks it back on focus
 * loss, leaving item views and their focused and unfocused looks to subclasses. Each constructor
 * sets the grid's column count, records its vertical padding, and registers a layout listener that
 * later sets itemHeight and the row height, plus a selection listener. getView attaches key, focus
 * and click listeners that share this adapter's fields to every subclass view. It also stores the
 * position as the view's id so those listeners can read it back. The longer constructor also sets
 * the flags that send the up and left D-pad keys to views outside the grid.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 焦点放大缩小的适配器
 */
public abstract class FocusGridAdapter<T> extends BaseAdapter {

    private static final String TAG = FocusGridAdapter.class.getSimpleName();

    /** 上下文 */
    public Context context;

    /** 数据 */
    public List<T> items;

    /** 当前选中的位置 */
    public int selectedPosition = -1;

    /** 焦点放大缩小比例 */
    public float focusScale = 1.2f;

    /** 失去焦点放大缩小比例 */
    public float unfocusScale = 1.2f;

    /** 焦点动画是否有效 */
    protected boolean focusEnabled = true;

    /** 是否支持上方焦点转移 */
    protected boolean nextUpFocusEnabled = false;

    /** 是否支持左侧焦点转移 */
    protected boolean nextLeftFocusEnabled = false;

    /** 是否是列模式还是行模式**/
    protected boolean columnFocusMode = true;

    /***上焦点控件id***/
    private int upFocusId = 0;
    /***左边焦点id***/
    private int leftFocusId = 0;

    public MyCustomGridView gridView;
    public int columnCount;
    /**
     * Padding is captured at construction; itemHeight stays 0 until the grid's first global layout
     * runs the height listener.
     */
    int paddingTop, paddingBottom, itemHeight;

    /**
     * With this constructor, up and left routing stay off, so getView never redirects focus.
     */
    public FocusGridAdapter(Context context, int count, MyCustomGridView gridView, List<T> items) {
        this.context = context;
        this.items = items;
        this.columnCount = count;
        this.gridView = gridView;
        this.gridView.setNumColumns(columnCount);

        this.paddingTop = gridView.getPaddingTop();
        this.paddingBottom = gridView.getPaddingBottom();
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightLayoutListener(this));

        this.gridView.setOnItemSelectedListener(new GridSelectListener(this));

    }
    
    
    /**
     * A zero upFocusId or leftFocusId disables that redirect for every cell, even when its flag is
     * true.
     */
    public FocusGridAdapter(Context context, int count, MyCustomGridView gridView, List<T> items, boolean columnFocusMode, boolean nextUpFocusEnabled, int upFocusId, boolean nextLeftFocusEnabled, int leftFocusId) {
        this.context = context;
        this.items = items;
        this.columnCount = count;
        this.gridView = gridView;
        this.gridView.setNumColumns(columnCount);

        this.paddingTop = gridView.getPaddingTop();
        this.paddingBottom = gridView.getPaddingBottom();
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightLayoutListenerB(this));

        this.gridView.setOnItemSelectedListener(new GridSelectListenerB(this));
        
        this.columnFocusMode = columnFocusMode;
        this.nextUpFocusEnabled = nextUpFocusEnabled;
        this.nextLeftFocusEnabled = nextLeftFocusEnabled;
        this.upFocusId = upFocusId;
        this.leftFocusId = leftFocusId;

    }
    

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; otherwise an out-of-range position throws from List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0; the position travels in the view id set by getView instead.
        return 0;
    }

    /**
     * Only records the value; it takes effect the next time getView binds that position.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * ItemFocusListener turns this back on at the next focus change, so disabling lasts only until
     * then.
     */
    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = getItemView(position, convertView, parent);
        v.setOnKeyListener(new ItemKeyListener(this));
        if (nextUpFocusEnabled) {
            if(columnFocusMode) {
                // Column mode sends UP out from cells where position % columnCount == 0, e.g. 0, 4
                // and 8 with 4 columns; other cells get 0, clearing a redirect left on a recycled
                // view.
                if (position % columnCount == 0 && upFocusId != 0) {
                    v.setNextFocusUpId(upFocusId);
                } else {
                    v.setNextFocusUpId(0);
                }
            } else {
                // Row mode sends UP out from positions 0, 1 and 2 only, whatever columnCount is.
                if (position < 3 && upFocusId != 0) {
                    v.setNextFocusUpId(upFocusId);
                } else {
                    v.setNextFocusUpId(0);
                }
            }
           
        }
        if (nextLeftFocusEnabled) {
            //行模式
            if(!columnFocusMode) {
                // LEFT is redirected only in row mode, from the first cell of each row.
                if (position % columnCount == 0 && leftFocusId != 0) {
                    v.setNextFocusLeftId(leftFocusId);
                } else {
                    v.setNextFocusLeftId(0);
                }
            }
            
        }

        v.setOnFocusChangeListener(new ItemFocusListener(this));

        v.setOnClickListener(new ItemClickListener(this));
        // Replaces any id the subclass gave the view; the click, key and focus listeners read the
        // position from it.
        v.setId(position);
        // The selected cell is drawn focused only while focusEnabled is true.
        if (selectedPosition == position && focusEnabled) {
            getFocusedView(v);
        } else {
            getUnfocusedView(v);
        }

        return v;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * ItemFocusListener calls invalidate and startAnimation on the returned view.
     */
    public abstract View getFocusedView(View focusedView);

    public abstract View getUnfocusedView(View unFocusedView);

    /**
     * Called both for clicks and for ENTER or DPAD_CENTER key down, with the position taken from
     * the view id.
     */
    public abstract void onItemClick(View v, int position);

    /**
     * 创建焦点动画
     */
    public ScaleAnimation createFocusAnimation(float scale) {
        // Grows from 1.0 to scale around the view's center in 100 ms; fillAfter keeps the enlarged
        // size after the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    /**
     * 创建失去焦点动画
     */
    public ScaleAnimation createUnfocusAnimation(float scale) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setFillAfter(false);
        // fillAfter is false, so the view ends at its laid-out size.
        return scaleAnimation;
    }

}

package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;

import com.qihoo.tvstore.AttrIds;

import java.util.ArrayList;

/**
 * Adapter view that scrolls in one direction, vertical or horizontal. It keeps one child per
 * shown position, in position order, and reuses the views that leave the screen.
 */
public abstract class MyCustomAbsListView extends MyCustomGridAdapterView<Adapter> {
    ListAdapter adapter;
    DataSetObserver dataSetObserver;
    final RecycleBin recycleBin = new RecycleBin();
    //滚动方向: 纵向为true. Horizontal unless set: the grid adapters' default focus rules (first of
    // every columnCount items jumps up) are those of columns filled top to bottom.
    boolean isVertical = false;
    boolean stackFromBottom;
    /**
     * 2 while a new selection is being laid out, 0 otherwise.
     */
    int layoutMode;
    OnScrollListener onScrollListener;

    public MyCustomAbsListView(Context context) {
        super(context);
        init();
    }

    public MyCustomAbsListView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        // AttrIds.firstAttrIds: 0 scroll direction (0 vertical, 1 horizontal), 1 stack from bottom.
        TypedArray a = context.obtainStyledAttributes(set, AttrIds.firstAttrIds, defStyle, 0);
        isVertical = a.getInt(0, 1) == 0;
        stackFromBottom = a.getBoolean(1, false);
        a.recycle();
        init();
    }

    private void init() {
        // Items take focus before the grid itself; the selected child is drawn last so a scaled
        // item stays on top of its neighbours.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
        invokeOnScroll();
    }

    void invokeOnScroll() {
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, firstPosition, getChildCount(), itemCount);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int selected = selectedPosition - firstPosition;
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = getSelectedView();
        if (selected != null && selected.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestLayout() {
        if (!inLayoutPass) {
            super.requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    protected void layoutChildren() {
    }

    /**
     * Requests a new layout when children are shown, after a setter changed how they are placed.
     */
    void requestLayoutChildren() {
        if (getChildCount() > 0) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * Removes all children and forgets the selection.
     */
    void clearState() {
        removeAllViewsInLayout();
        firstPosition = 0;
        dataChanged = false;
        oldSelectedPosition = -1;
        oldSelectedRowId = Long.MIN_VALUE;
        setSelectedPosition(-1);
        setNextSelectedPosition(-1);
        invalidate();
    }

    /**
     * Only a grid with items takes focus itself.
     */
    void resetPositions() {
        setFocusable(itemCount > 0);
    }

    /**
     * With no items, tells the selection listener that nothing is selected.
     */
    void updateEmptyStatus() {
        if (itemCount == 0) {
            checkSelection();
        }
    }

    int lookForSelectablePosition(int position, boolean lookDown) {
        return position >= 0 && position < itemCount ? position : -1;
    }

    /**
     * A key came while nothing was selected: selects the first shown item.
     */
    void resetPositionState() {
        if (itemCount > 0) {
            fillFromPosition(Math.min(Math.max(firstPosition, 0), itemCount - 1));
            checkSelection();
        }
    }

    void performSelectedClick() {
        View view = getSelectedView();
        if (view != null) {
            performItemClick(view, selectedPosition, adapter.getItemId(selectedPosition));
        }
    }

    /**
     * Squared distance from the edge of source that focus leaves by to the facing edge of dest.
     */
    int getDistance(Rect source, Rect dest, int direction) {
        int sx, sy, dx, dy;
        switch (direction) {
            case FOCUS_RIGHT:
                sx = source.right; sy = source.centerY(); dx = dest.left; dy = dest.centerY();
                break;
            case FOCUS_DOWN:
                sx = source.centerX(); sy = source.bottom; dx = dest.centerX(); dy = dest.top;
                break;
            case FOCUS_LEFT:
                sx = source.left; sy = source.centerY(); dx = dest.right; dy = dest.centerY();
                break;
            case FOCUS_UP:
                sx = source.centerX(); sy = source.top; dx = dest.centerX(); dy = dest.bottom;
                break;
            default:
                sx = source.centerX(); sy = source.centerY(); dx = dest.centerX(); dy = dest.centerY();
                break;
        }
        return (dx - sx) * (dx - sx) + (dy - sy) * (dy - sy);
    }

    /**
     * Makes the children show positions first..end-1, in order. Children already showing one of
     * them stay (rebound when the data changed); the others go to the recycle bin, and missing
     * positions get views from the adapter.
     */
    void setChildRange(int first, int end) {
        int count = getChildCount();
        View[] old = new View[count];
        for (int i = 0; i < count; i++) {
            old[i] = getChildAt(i);
        }
        int oldFirst = firstPosition;
        View[] kept = new View[Math.max(end - first, 0)];
        detachAllViewsFromParent();
        for (int i = 0; i < count; i++) {
            int position = oldFirst + i;
            if (position >= first && position < end && position < itemCount) {
                kept[position - first] = old[i];
            } else {
                recycle(old[i], position);
            }
        }
        firstPosition = first;
        for (int position = first; position < end; position++) {
            View child = kept[position - first];
            if (child != null && !dataChanged) {
                attachViewToParent(child, -1, child.getLayoutParams());
                continue;
            }
            View view = adapter.getView(position, child != null ? child : recycleBin.get(adapter.getItemViewType(position)), this);
            LayoutParams params = view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams();
            if (view == child) {
                attachViewToParent(view, -1, params);
            } else {
                if (child != null) {
                    recycle(child, position);
                }
                addViewInLayout(view, -1, params, true);
            }
        }
    }

    private void recycle(View child, int position) {
        removeDetachedView(child, false);
        if (position < itemCount) {
            recycleBin.add(child, adapter.getItemViewType(position));
        }
    }

    abstract void fillGaps(boolean down);

    abstract void fillFromPosition(int position);

    abstract int findRowAtY(int y);

    abstract int findColumnAtX(int x);

    /**
     * Views that left the screen, kept per view type for the adapter to reuse.
     */
    static class RecycleBin {
        private ArrayList<View>[] scraps = newScraps(1);

        @SuppressWarnings("unchecked")
        private static ArrayList<View>[] newScraps(int count) {
            ArrayList<View>[] lists = new ArrayList[count];
            for (int i = 0; i < count; i++) {
                lists[i] = new ArrayList<>();
            }
            return lists;
        }

        void setViewTypeCount(int count) {
            scraps = newScraps(Math.max(count, 1));
        }

        void clear() {
            for (ArrayList<View> list : scraps) {
                list.clear();
            }
        }

        void add(View view, int type) {
            if (type >= 0 && type < scraps.length) {
                scraps[type].add(view);
            }
        }

        View get(int type) {
            if (type < 0 || type >= scraps.length || scraps[type].isEmpty()) {
                return null;
            }
            return scraps[type].remove(scraps[type].size() - 1);
        }
    }
}

/*
 * Lays out an adapter-backed grid that scrolls either vertically or horizontally, handing
 * measuring, filling, child layout, selection moves and focus candidates to a layout strategy
 * chosen from the inherited isVertical flag. The constructors read spacing, row, column and sizing
 * attributes into package fields that the strategy can read, and each setter requests child layout
 * when its value changes. Key events go through handleKey, which restores a lost selection, moves
 * it through the strategy, or jumps with fullScroll and pageScroll, both of which refill from a
 * position and re-check the selection. Scroll-bar extent, offset and range are reported in
 * hundredths of a row when vertical and of a column when horizontal.
 */
package com.qihoo.tvstore.ui.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;
import android.widget.Adapter;
import android.widget.ListAdapter;

import com.qihoo.tvstore.AttrIds;

@SuppressLint("WrongCall") public class MyCustomGridView extends MyCustomAbsListView {
    //布局策略: 纵向或横向
    protected LayoutStrategy layoutStrategy = null;
    int gravity;
    int rowHeight;
    int columnWidth;
    int numRows;
    int stretchMode;
    int horizontalSpacing;
    int verticalSpacing;
    View topView;
    View bottomView;
    /**
     * Items per row; starts at -1, yet row lookups, layout animation and the vertical scroll-bar
     * math divide by it, so it must be positive before any of them run.
     */
    int columnCount;
    /**
     * Items per column when horizontal; starts at -1 and is the divisor in column lookups and the
     * horizontal scroll-bar math, so it must be positive by then.
     */
    int rowCount;
    int selectedRow;
    int firstVisibleRow;
    int lastMeasuredWidth;
    int numColumns;
    int pendingRowCount;
    /**
     * Scratch rect reused by onFocusChanged for each child's bounds.
     */
    private final Rect tempRect;

    /**
     * Sets the same defaults as the attribute constructor, then picks the strategy from the
     * inherited isVertical; onMeasure replaces the strategy if isVertical no longer matches it.
     */
    public MyCustomGridView(final Context context) {
        super(context);
        columnCount = -1;
        rowCount = -1;
        firstVisibleRow = 0;
        selectedRow = 0;
        numColumns = 2;
        topView = null;
        bottomView = null;
        numRows = 3;
        tempRect = new Rect();
        layoutStrategy = null;
        initStrategy();
    }

    public MyCustomGridView(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
        columnCount = -1;
        rowCount = -1;
        firstVisibleRow = 0;
        selectedRow = 0;
        numColumns = 2;
        topView = null;
        bottomView = null;
        numRows = 3;
        tempRect = new Rect();
        layoutStrategy = null;
        // Attribute indexes into AttrIds.secondAttrIds: 0 rows, 1 horizontal spacing, 2
        // vertical spacing, 3 columns, 4 column width, 5 row height, 6 stretch mode, 7 gravity.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, AttrIds.secondAttrIds, defStyle, 0);
        this.setHorizontalSpacing(obtainStyledAttributes.getDimensionPixelOffset(1, 0));
        this.setVerticalSpacing(obtainStyledAttributes.getDimensionPixelOffset(2, 0));
        final int columns = obtainStyledAttributes.getInt(3, 2);
        // A negative columns value keeps the default of 2.
        if (columns >= 0) {
            this.setNumColumns(columns);
        }
        final int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(4, -1);
        // Width and row height default to -1 when absent, so only a positive size is applied and
        // the field otherwise stays 0.
        if (dimensionPixelOffset > 0) {
            this.setColumnWidth(dimensionPixelOffset);
        }
        final int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(5, -1);
        if (dimensionPixelOffset2 > 0) {
            this.setRowHeight(dimensionPixelOffset2);
        }
        // Stretch mode and gravity both default to 1 when the attribute is absent.
        this.setStretchMode(obtainStyledAttributes.getInt(6, 1));
        this.setGravity(obtainStyledAttributes.getInt(7, 1));
        final int rows = obtainStyledAttributes.getInt(0, -1);
        // Rows default to -1 when absent, which keeps the field default of 3.
        if (rows >= 0) {
            this.setNumRows(rows);
        }
        // All values are read before recycle, which hands the TypedArray back for reuse and makes
        // it unreadable.
        obtainStyledAttributes.recycle();
        initStrategy();
    }

    public MyCustomGridView(final Context context, final AttributeSet set) {
        // Uses the platform gridViewStyle attribute as the default style, so a theme's grid
        // styling feeds the attributes read above.
        this(context, set, android.R.attr.gridViewStyle);
    }

    //按滚动方向选择对应的布局策略
    private void initStrategy() {
        if (this.isVertical) {
            this.layoutStrategy = new VerticalLayoutStrategy(this);
        }
        else {
            this.layoutStrategy = new HorizontalLayoutStrategy(this);
        }
    }

    @Override
    public Adapter getAdapter() {
        // Returns the same adapter object as getListAdapter.
        return this.getListAdapter();
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    /**
     * Swaps the adapter. The observer comes off the old adapter first so it stops notifying this
     * grid, and state and the recycle bin are cleared because recycled views belong to the old
     * adapter. The old selection is forgotten. With a new adapter it records the old and new
     * counts, marks the data as changed, registers a fresh observer, sizes the recycle bin by view
     * type count and picks a first selection; a null adapter only resets positions. Either way the
     * empty view is updated and a layout is requested.
     */
    public void setListAdapter(final ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        }
        this.clearState();
        this.recycleBin.clear();
        this.adapter = adapter;
        this.oldSelectedPosition = -1;
        this.oldSelectedRowId = Long.MIN_VALUE;
        if (this.adapter != null) {
            this.oldItemCount = itemCount;
            this.itemCount = this.adapter.getCount();
            this.dataChanged = true;
            this.resetPositions();
            this.dataSetObserver = new AdapterDataSetObserver(this);
            this.adapter.registerDataSetObserver(this.dataSetObserver);
            this.recycleBin.setViewTypeCount(this.adapter.getViewTypeCount());
            int nextSelectedPosition;
            // From the bottom the first pick is the last item, otherwise item 0; in touch mode
            // lookForSelectablePosition yields -1, so nothing starts selected.
            if (stackFromBottom) {
                nextSelectedPosition = this.lookForSelectablePosition(this.itemCount - 1, false);
            }
            else {
                nextSelectedPosition = this.lookForSelectablePosition(0, true);
            }
            this.setSelectedPosition(nextSelectedPosition);
            this.setNextSelectedPosition(nextSelectedPosition);
            this.updateEmptyStatus();
        }
        else {
            this.resetPositions();
            this.updateEmptyStatus();
        }
        this.requestLayout();
    }

    @Override
    int lookForSelectablePosition(final int position, final boolean lookDown) {
        int result = -1;
        if (this.adapter != null && !this.isInTouchMode()) {
            result = position;
            if (position < 0 || position >= this.itemCount) {
                return -1;
            }
        }
        return result;
    }

    @Override
    void fillGaps(final boolean down) {
        this.layoutStrategy.fillGaps(down);
    }

    @Override
    int findRowAtY(final int y) {
        final int childCount = this.getChildCount();
        if (childCount > 0) {
            final int columnCount = this.columnCount;
            if (!this.stackFromBottom) {
                int firstPosition;
                int childIndex;
                for (int i = 0; i < childCount; i += columnCount) {
                    if (y <= this.getChildAt(i).getBottom()) {
                        firstPosition = this.firstPosition;
                        childIndex = i;
                        return childIndex + firstPosition;
                    }
                }
            }
            else {
                for (int j = childCount - 1; j >= 0; j -= columnCount) {
                    if (y >= this.getChildAt(j).getTop()) {
                        return this.firstPosition + j;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    int findColumnAtX(final int x) {
        final int childCount = this.getChildCount();
        if (childCount > 0) {
            int rowCount = this.rowCount;
            if (!this.stackFromBottom) {
                int firstPosition;
                int childIndex;
                for (int i = 0; i < childCount; i += rowCount) {
                    if (x <= this.getChildAt(i).getRight()) {
                        firstPosition = this.firstPosition;
                        childIndex = i;
                        return childIndex + firstPosition;
                    }
                }
            }
            else {
                for (int j = childCount - 1; j >= 0; j -= rowCount) {
                    if (x >= this.getChildAt(j).getLeft()) {
                        return this.firstPosition + j;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super runs first. A strategy whose type no longer matches isVertical is then rebuilt, so
        // a direction change made after construction takes effect before the strategy measures.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if ((this.isVertical && !(this.layoutStrategy instanceof VerticalLayoutStrategy)) || (!this.isVertical && !(this.layoutStrategy instanceof HorizontalLayoutStrategy))) {
            this.initStrategy();
        }
        this.layoutStrategy.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void attachLayoutAnimationParameters(final View view, final ViewGroup.LayoutParams layoutParams, final int index, final int count) {
        // Gives a grid layout animation each child's row and column. rowsCount uses integer
        // division, so 7 children in 3 columns count as 2 rows; top-down, index 4 maps to column
        // 1, row 1.
        GridLayoutAnimationController.AnimationParameters animationParameters = (GridLayoutAnimationController.AnimationParameters)layoutParams.layoutAnimationParameters;
        if (animationParameters == null) {
            animationParameters = new GridLayoutAnimationController.AnimationParameters();
            layoutParams.layoutAnimationParameters = animationParameters;
        }
        animationParameters.count = count;
        animationParameters.index = index;
        animationParameters.columnsCount = this.columnCount;
        animationParameters.rowsCount = count / this.columnCount;
        if (!this.stackFromBottom) {
            animationParameters.column = index % this.columnCount;
            animationParameters.row = index / this.columnCount;
            return;
        }
        // From the bottom, positions count back from the last child: with 7 children and 3
        // columns, index 6 has reversed index 0, so it gets column 2 and row 2-1-0 = 1.
        final int reversedIndex = count - 1 - index;
        animationParameters.column = this.columnCount - 1 - reversedIndex % this.columnCount;
        animationParameters.row = animationParameters.rowsCount - 1 - reversedIndex / this.columnCount;
    }

    @Override
    protected void layoutChildren() {
        // Only the outermost call owns the inLayoutPass flag, so a nested call (handleKey can call
        // this) does not clear it early; the finally block clears it even if layout throws.
        final boolean inLayoutPass = this.inLayoutPass;
        if (!inLayoutPass) {
            this.inLayoutPass = true;
        }
        try {
            super.layoutChildren();
            this.invalidate();
            // With no adapter the grid only clears its state and re-checks the selection; the
            // strategy lays out children only when an adapter exists.
            if (this.adapter == null) {
                this.clearState();
                this.checkSelection();
                return;
            }
            this.layoutStrategy.layoutChildren();
        }
        finally {
            if (!inLayoutPass) {
                this.inLayoutPass = false;
            }
        }
    }

    public void selectPosition(final int nextSelectedPosition) {
        // Outside touch mode the base setter is used; in touch mode only the field is written.
        // Layout mode 2 is set, the same mode fullScroll sets, before the layout request.
        if (!this.isInTouchMode()) {
            this.setNextSelectedPosition(nextSelectedPosition);
        }
        else {
            this.nextSelectedPosition = nextSelectedPosition;
        }
        this.layoutMode = 2;
        this.requestLayout();
    }

    @Override
    void fillFromPosition(final int position) {
        this.layoutStrategy.fillFromPosition(position);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Key down and key up count as a single repeat; onKeyMultiple passes the event's own
        // repeat count.
        return this.handleKey(keyCode, 1, keyEvent);
    }

    @Override
    public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent keyEvent) {
        return this.handleKey(keyCode, repeatCount, keyEvent);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        return this.handleKey(keyCode, 1, keyEvent);
    }

    /**
     * Returns false when there is no adapter. A pending data change is laid out first, so
     * selection moves see the current children. Up events never move anything and go to the base
     * onKeyUp.
     */
    private boolean handleKey(final int keyCode, final int repeatCount, final KeyEvent keyEvent) {
        int handled = 0;
        if (this.adapter != null) {
            if (this.dataChanged) {
                this.layoutChildren();
            }
            final int action = keyEvent.getAction();
            final int actionUp = KeyEvent.ACTION_UP;
            boolean moved;
            if (action != actionUp) {
                //尚未选中时, 方向键和确认键只恢复选中状态
                if (this.selectedPosition < 0) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT: {
                            this.resetPositionState();
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            this.resetPositionState();
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_SPACE:
                        case KeyEvent.KEYCODE_ENTER: {
                            this.resetPositionState();
                            return true;
                        }
                    }
                }
                // With Alt held the grid jumps to the first or last item instead of moving one
                // step.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        if (!keyEvent.isAltPressed()) {
                            moved = this.layoutStrategy.moveSelection(FOCUS_DOWN);
                            break;
                        }
                        moved = this.fullScroll(FOCUS_DOWN);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        if (!keyEvent.isAltPressed()) {
                            moved = this.layoutStrategy.moveSelection(FOCUS_UP);
                            break;
                        }
                        moved = this.fullScroll(FOCUS_UP);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        if (!keyEvent.isAltPressed()) {
                            moved = this.layoutStrategy.moveSelection(FOCUS_RIGHT);
                            break;
                        }
                        // With Alt, right and left jump the same way as down and up, to the last
                        // or first item.
                        moved = this.fullScroll(FOCUS_DOWN);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        if (!keyEvent.isAltPressed()) {
                            moved = this.layoutStrategy.moveSelection(FOCUS_LEFT);
                            break;
                        }
                        moved = this.fullScroll(FOCUS_UP);
                        break;
                    }
                    case KeyEvent.KEYCODE_SPACE: {
                        if (!keyEvent.isShiftPressed()) {
                            moved = this.pageScroll(FOCUS_DOWN);
                            break;
                        }
                        moved = this.pageScroll(FOCUS_UP);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER: {
                        // Only the first press clicks, not auto-repeats, and the key is consumed
                        // even when there are no children or the press repeats.
                        if (this.getChildCount() > 0 && keyEvent.getRepeatCount() == 0) {
                            this.performSelectedClick();
                        }
                        return true;
                    }
                    default: {
                        moved = false;
                        break;
                    }
                }
            }
            else {
                moved = false;
            }
            // Keys that moved nothing fall back to the base handler for their action.
            if (moved) {
                // ACTION_UP is nonzero, so a successful move marks the key as handled.
                handled = actionUp;
            }
            else {
                switch (action) {
                    case KeyEvent.ACTION_MULTIPLE: {
                        handled = (super.onKeyMultiple(keyCode, repeatCount, keyEvent) ? 1 : 0);
                        break;
                    }
                    case KeyEvent.ACTION_UP: {
                        handled = (super.onKeyUp(keyCode, keyEvent) ? 1 : 0);
                        break;
                    }
                    case KeyEvent.ACTION_DOWN: {
                        handled = (super.onKeyDown(keyCode, keyEvent) ? 1 : 0);
                        break;
                    }
                }
            }
        }
        return handled != 0;
    }

    /**
     * Refills about one screen of children away from the selection, clamped to 0..itemCount-1.
     * Example: 40 items, 12 children, selection 30 gives 39 going down and max(0, 17) = 17 going
     * up. Any direction other than FOCUS_UP or FOCUS_DOWN returns false.
     */
    boolean pageScroll(final int direction) {
        boolean scrolled = false;
        int max = -1;
        paging:
        {
            if (direction == FOCUS_UP) {
                max = Math.max(0, this.selectedPosition - this.getChildCount() - 1);
            }
            else {
                if (direction != FOCUS_DOWN) {
                    break paging;
                }
                max = Math.min(this.itemCount - 1, this.selectedPosition + this.getChildCount() - 1);
            }
            // Going down, max is -1 only when itemCount is 0, so an empty grid returns false;
            // going up it is never below 0.
            if (max >= 0) {
                this.fillFromPosition(max);
                this.checkSelection();
                scrolled = true;
            }
        }
        return scrolled;
    }

    /**
     * Refills from the first item (FOCUS_UP) or the last (FOCUS_DOWN) and returns true whatever
     * the item count; any other direction returns false and changes nothing.
     */
    boolean fullScroll(final int direction) {
        final boolean scrolled = true;
        if (direction == FOCUS_UP) {
            this.layoutMode = 2;
            this.fillFromPosition(0);
            this.checkSelection();
        }
        else {
            if (direction != FOCUS_DOWN) {
                return false;
            }
            this.layoutMode = 2;
            this.fillFromPosition(this.itemCount - 1);
            this.checkSelection();
        }
        return scrolled;
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction, final Rect rect) {
        super.onFocusChanged(gainFocus, direction, rect);
        int index = -1;
        if (gainFocus && rect != null) {
            rect.offset(this.getScrollX(), this.getScrollY());
            final Rect tempRect = this.tempRect;
            int min = Integer.MAX_VALUE;
            for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
                if (this.layoutStrategy.isCandidate(i, direction)) {
                    final View child = this.getChildAt(i);
                    child.getDrawingRect(tempRect);
                    this.offsetDescendantRectToMyCoords(child, tempRect);
                    final int distance = this.getDistance(rect, tempRect, direction);
                    if (distance < min) {
                        index = i;
                        min = distance;
                    }
                }
            }
        }
        if (index >= 0) {
            this.selectPosition(this.firstPosition + index);
            return;
        }
        this.requestLayout();
    }

    /**
     * This setter and the seven below it ignore an unchanged value and otherwise request child
     * layout. None checks ranges, unlike the attribute constructor, which skips negative rows and
     * columns and non-positive sizes.
     */
    public void setNumRows(final int numRows) {
        if (this.numRows != numRows) {
            this.numRows = numRows;
            this.requestLayoutChildren();
        }
    }

    public void setHorizontalSpacing(final int horizontalSpacing) {
        if (horizontalSpacing != this.horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.requestLayoutChildren();
        }
    }

    public void setVerticalSpacing(final int verticalSpacing) {
        if (verticalSpacing != this.verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            this.requestLayoutChildren();
        }
    }

    public void setNumColumns(final int numColumns) {
        if (numColumns != this.numColumns) {
            this.numColumns = numColumns;
            this.requestLayoutChildren();
        }
    }

    public void setColumnWidth(final int columnWidth) {
        if (columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            this.requestLayoutChildren();
        }
    }

    public void setRowHeight(final int rowHeight) {
        if (rowHeight != this.rowHeight) {
            this.rowHeight = rowHeight;
            this.requestLayoutChildren();
        }
    }

    public void setStretchMode(final int stretchMode) {
        if (stretchMode != this.stretchMode) {
            this.stretchMode = stretchMode;
            this.requestLayoutChildren();
        }
    }

    public void setGravity(final int gravity) {
        if (gravity != this.gravity) {
            this.gravity = gravity;
            this.requestLayoutChildren();
        }
    }

    @Override
    protected int computeVerticalScrollExtent() {
        final int childCount = this.getChildCount();
        int result = 0;
        if (childCount > 0 && this.isVertical) {
            final int columnCount = this.columnCount;
            result = (childCount + columnCount - 1) / columnCount * 100;
            final View child = this.getChildAt(0);
            final int top = child.getTop();
            final int height = child.getHeight();
            if (height > 0) {
                result += top * 100 / height;
            }
            final View child2 = this.getChildAt(childCount - 1);
            final int bottom = child2.getBottom();
            final int height2 = child2.getHeight();
            if (height2 > 0) {
                result -= (bottom - this.getHeight()) * 100 / height2;
            }
        }
        return result;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        final int firstPosition = this.firstPosition;
        int result = 0;
        if (firstPosition >= 0) {
            final boolean hasChildren = this.getChildCount() > 0;
            result = 0;
            if (hasChildren) {
                if (!this.isVertical) {
                    return result;
                }
                final View child = this.getChildAt(0);
                final int top = child.getTop();
                final int height = child.getHeight();
                if (height > 0) {
                    final int columnCount = this.columnCount;
                    final int firstRow = this.firstPosition / columnCount;
                    final int totalRows = (this.itemCount + columnCount - 1) / columnCount;
                    final float scrollRatio = this.getScrollY() / (float)this.getHeight() * totalRows;
                    result = Math.max(firstRow * 100 - 100 * top / height + (int)(scrollRatio * 100.0f), 0);
                }
            }
        }
        return result;
    }

    @Override
    protected int computeVerticalScrollRange() {
        int max = 0;
        if (this.isVertical) {
            final int columnCount = this.columnCount;
            max = Math.max((this.itemCount + columnCount - 1) / columnCount * 100, 0);
        }
        return max;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        final int childCount = this.getChildCount();
        int result = 0;
        if (childCount > 0 && !this.isVertical) {
            final int rowCount = this.rowCount;
            result = (childCount + rowCount - 1) / rowCount * 100;
            final View child = this.getChildAt(0);
            final int left = child.getLeft();
            final int width = child.getWidth();
            if (width > 0) {
                result += left * 100 / width;
            }
            final View child2 = this.getChildAt(childCount - 1);
            final int right = child2.getRight();
            final int width2 = child2.getWidth();
            if (width2 > 0) {
                result -= (right - this.getWidth()) * 100 / width2;
            }
        }
        return result;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        final int firstPosition = this.firstPosition;
        int result = 0;
        if (firstPosition >= 0) {
            final boolean hasChildren = this.getChildCount() > 0;
            result = 0;
            if (hasChildren) {
                if (this.isVertical) {
                    return result;
                }
                final View child = this.getChildAt(0);
                final int left = child.getLeft();
                final int width = child.getWidth();
                if (width > 0) {
                    final int rowCount = this.rowCount;
                    final int firstColumn = this.firstPosition / rowCount;
                    final int totalColumns = (this.itemCount + rowCount - 1) / rowCount;
                    final float scrollRatio = this.getScrollX() / (float)this.getWidth();
                    result = Math.max(firstColumn * 100 - left * 100 / width + (int)(scrollRatio * totalColumns * 100.0f), 0);
                }
            }
        }
        return result;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        int max = 0;
        if (!this.isVertical) {
            final int rowCount = this.rowCount;
            max = Math.max((this.itemCount + rowCount - 1) / rowCount * 100, 0);
        }
        return max;
    }
}

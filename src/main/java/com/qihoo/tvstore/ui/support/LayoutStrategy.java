package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Places the grid's items in lines along its scroll direction: rows for a vertical grid, columns
 * for a horizontal one. Position p is in line p / perLine, at slot p % perLine. The subclasses
 * give the geometry of one direction.
 */
abstract class LayoutStrategy {
    final MyCustomGridView grid;
    //横跨滚动方向的单元格尺寸及对齐偏移
    int crossSize;
    int crossOffset;

    LayoutStrategy(MyCustomGridView grid) {
        this.grid = grid;
    }

    /** Reads the grid's measured size and sets the items per line and the cell size across. */
    abstract void measure(int widthMeasureSpec, int heightMeasureSpec);

    abstract int perLine();

    /** The set line size (row height or column width), 0 when the children decide. */
    abstract int fixedLineSize();

    abstract int lineSpacing();

    /** Inner size of the grid along the scroll direction. */
    abstract int axisSpace();

    abstract int measuredAxisSize(View child);

    abstract void measureChild(View child, int lineSize);

    abstract void placeChild(View child, int line, int slot, int lineSize);

    abstract void setShownLines(int lines);

    /** Focus directions: along the scroll direction forward/back, and across it forward/back. */
    abstract int forward();

    abstract int backward();

    abstract int crossForward();

    abstract int crossBackward();

    void layoutChildren() {
        if (grid.itemCount == 0) {
            grid.clearState();
            grid.checkSelection();
            grid.invokeOnScroll();
            return;
        }
        // The pending selection (set by keys, item focus or the adapter) becomes the selection.
        int selected = Math.min(grid.nextSelectedPosition, grid.itemCount - 1);
        grid.setSelectedPosition(selected);
        grid.setNextSelectedPosition(selected);
        if (grid.dataChanged) {
            grid.fillGaps(grid.itemCount >= grid.oldItemCount);
        } else {
            fill(firstLineFor(grid.firstPosition / perLine()));
        }
        grid.checkSelection();
    }

    /**
     * After a data change: the shown lines stay where they were; new items fill the space below
     * them (down), and when items went away the lines are pulled back only as far as needed to
     * leave no space after the last one.
     */
    void fillGaps(boolean down) {
        fill(firstLineFor(grid.firstPosition / perLine()));
    }

    /** Selects position and shows its line. */
    void fillFromPosition(int position) {
        grid.setNextSelectedPosition(position);
        grid.setSelectedPosition(position);
        fill(firstLineFor(grid.firstPosition / perLine()));
    }

    /**
     * Moves the selection one step in a focus direction. Across the lines it stops at the first
     * and last slot; along them it goes to the last item when the next line is shorter. False
     * when there is nothing in that direction, so focus may leave the grid.
     */
    boolean moveSelection(int direction) {
        int per = perLine();
        int count = grid.itemCount;
        int selected = grid.selectedPosition;
        int target;
        if (direction == forward()) {
            if (selected / per >= (count - 1) / per) {
                return false;
            }
            target = Math.min(selected + per, count - 1);
        } else if (direction == backward()) {
            target = selected - per;
        } else if (direction == crossForward()) {
            target = selected % per == per - 1 ? -1 : selected + 1;
        } else if (direction == crossBackward()) {
            target = selected % per == 0 ? -1 : selected - 1;
        } else {
            return false;
        }
        if (target < 0 || target >= count) {
            return false;
        }
        grid.layoutMode = 2;
        fillFromPosition(target);
        grid.checkSelection();
        return true;
    }

    /** Whether child index may take the selection when focus comes in moving in direction. */
    boolean isCandidate(int index, int direction) {
        int per = perLine();
        int last = grid.getChildCount() - 1;
        if (direction == forward()) {
            return index < per;
        } else if (direction == backward()) {
            return index >= last / per * per;
        } else if (direction == crossForward()) {
            return index % per == 0;
        } else if (direction == crossBackward()) {
            return index % per == per - 1 || index == last;
        }
        return true;
    }

    int lineSize() {
        int fixed = fixedLineSize();
        if (fixed > 0) {
            return fixed;
        }
        if (grid.getChildCount() > 0) {
            return Math.max(measuredAxisSize(grid.getChildAt(0)), 1);
        }
        int type = grid.adapter.getItemViewType(0);
        View probe = grid.adapter.getView(0, grid.recycleBin.get(type), grid);
        measureChild(probe, 0);
        grid.recycleBin.add(probe, type);
        return Math.max(measuredAxisSize(probe), 1);
    }

    /**
     * The first line to show so that the selected line is whole on screen and no space is left
     * after the last line.
     */
    int firstLineFor(int firstLine) {
        int per = perLine();
        int spacing = lineSpacing();
        int visible = Math.max(1, (axisSpace() + spacing) / (lineSize() + spacing));
        int selected = grid.selectedPosition;
        if (selected >= 0) {
            int selectedLine = selected / per;
            if (selectedLine < firstLine) {
                firstLine = selectedLine;
            } else if (selectedLine >= firstLine + visible) {
                firstLine = selectedLine - visible + 1;
            }
        }
        return Math.max(0, Math.min(firstLine, (grid.itemCount - 1) / per - visible + 1));
    }

    /** Shows the lines from firstLine on, as many as start inside the grid. */
    void fill(int firstLine) {
        int per = perLine();
        int size = lineSize();
        int stride = size + lineSpacing();
        int shown = Math.max(1, (axisSpace() + stride - 1) / stride);
        int first = firstLine * per;
        int end = Math.min(grid.itemCount, first + shown * per);
        boolean inLayoutPass = grid.inLayoutPass;
        grid.inLayoutPass = true;
        try {
            grid.setChildRange(first, end);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                measureChild(child, size);
                placeChild(child, i / per, i % per, size);
            }
        } finally {
            grid.inLayoutPass = inLayoutPass;
        }
        grid.firstVisibleRow = firstLine;
        grid.selectedRow = grid.selectedPosition < 0 ? -1 : grid.selectedPosition / per;
        setShownLines(shown);
        grid.dataChanged = false;
        grid.layoutMode = 0;
        grid.invalidate();
        grid.invokeOnScroll();
    }

    static int childSpec(int lineSize, int paramSize) {
        if (lineSize > 0) {
            return View.MeasureSpec.makeMeasureSpec(lineSize, View.MeasureSpec.EXACTLY);
        }
        if (paramSize > 0) {
            return View.MeasureSpec.makeMeasureSpec(paramSize, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /** Offset of the block of cells in the space left over, after the grid's gravity. */
    static int gravityOffset(int extra, int gravity, int center, int end) {
        if (extra <= 0) {
            return 0;
        }
        return gravity == center ? extra / 2 : gravity == end ? extra : 0;
    }
}

package com.qihoo.tvstore.ui.support;

import android.view.Gravity;
import android.view.View;

/**
 * Horizontal grid: rowCount items per column, top to bottom, columns go right.
 */
class HorizontalLayoutStrategy extends LayoutStrategy {

    HorizontalLayoutStrategy(MyCustomGridView grid) {
        super(grid);
    }

    @Override
    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int space = grid.getMeasuredHeight() - grid.getPaddingTop() - grid.getPaddingBottom();
        int spacing = grid.verticalSpacing;
        int rows = grid.numRows > 0 ? grid.numRows : Math.max(1, (space + spacing) / (Math.max(grid.rowHeight, 1) + spacing));
        grid.rowCount = rows;
        // Stretch mode 0 keeps a set row height; otherwise the rows share the height.
        crossSize = grid.rowHeight > 0 && grid.stretchMode == 0 ? grid.rowHeight : (space - (rows - 1) * spacing) / rows;
        crossOffset = gravityOffset(space - rows * crossSize - (rows - 1) * spacing,
                grid.gravity & Gravity.VERTICAL_GRAVITY_MASK, Gravity.CENTER_VERTICAL, Gravity.BOTTOM);
    }

    @Override
    int perLine() {
        return Math.max(grid.rowCount, 1);
    }

    @Override
    int fixedLineSize() {
        return grid.columnWidth;
    }

    @Override
    int lineSpacing() {
        return grid.horizontalSpacing;
    }

    @Override
    int axisSpace() {
        return grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
    }

    @Override
    int measuredAxisSize(View child) {
        return child.getMeasuredWidth();
    }

    @Override
    void measureChild(View child, int lineSize) {
        int width = child.getLayoutParams() == null ? 0 : child.getLayoutParams().width;
        child.measure(childSpec(lineSize, width), View.MeasureSpec.makeMeasureSpec(crossSize, View.MeasureSpec.EXACTLY));
    }

    @Override
    void placeChild(View child, int line, int slot, int lineSize) {
        int left = grid.getPaddingLeft() + line * (lineSize + grid.horizontalSpacing);
        int top = grid.getPaddingTop() + crossOffset + slot * (crossSize + grid.verticalSpacing);
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    void setShownLines(int lines) {
        grid.columnCount = lines;
    }

    @Override
    int forward() {
        return View.FOCUS_RIGHT;
    }

    @Override
    int backward() {
        return View.FOCUS_LEFT;
    }

    @Override
    int crossForward() {
        return View.FOCUS_DOWN;
    }

    @Override
    int crossBackward() {
        return View.FOCUS_UP;
    }
}

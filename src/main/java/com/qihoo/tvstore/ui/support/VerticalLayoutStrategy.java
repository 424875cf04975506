package com.qihoo.tvstore.ui.support;

import android.view.Gravity;
import android.view.View;

/**
 * Vertical grid: columnCount items per row, rows go down.
 */
class VerticalLayoutStrategy extends LayoutStrategy {

    VerticalLayoutStrategy(MyCustomGridView grid) {
        super(grid);
    }

    @Override
    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int space = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        int spacing = grid.horizontalSpacing;
        int columns = grid.numColumns > 0 ? grid.numColumns : Math.max(1, (space + spacing) / (Math.max(grid.columnWidth, 1) + spacing));
        grid.columnCount = columns;
        // Stretch mode 0 keeps a set column width; otherwise the columns share the width.
        crossSize = grid.columnWidth > 0 && grid.stretchMode == 0 ? grid.columnWidth : (space - (columns - 1) * spacing) / columns;
        crossOffset = gravityOffset(space - columns * crossSize - (columns - 1) * spacing,
                grid.gravity & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT);
    }

    @Override
    int perLine() {
        return Math.max(grid.columnCount, 1);
    }

    @Override
    int fixedLineSize() {
        return grid.rowHeight;
    }

    @Override
    int lineSpacing() {
        return grid.verticalSpacing;
    }

    @Override
    int axisSpace() {
        return grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom();
    }

    @Override
    int measuredAxisSize(View child) {
        return child.getMeasuredHeight();
    }

    @Override
    void measureChild(View child, int lineSize) {
        int height = child.getLayoutParams() == null ? 0 : child.getLayoutParams().height;
        child.measure(View.MeasureSpec.makeMeasureSpec(crossSize, View.MeasureSpec.EXACTLY), childSpec(lineSize, height));
    }

    @Override
    void placeChild(View child, int line, int slot, int lineSize) {
        int left = grid.getPaddingLeft() + crossOffset + slot * (crossSize + grid.horizontalSpacing);
        int top = grid.getPaddingTop() + line * (lineSize + grid.verticalSpacing);
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    void setShownLines(int lines) {
        grid.rowCount = lines;
    }

    @Override
    int forward() {
        return View.FOCUS_DOWN;
    }

    @Override
    int backward() {
        return View.FOCUS_UP;
    }

    @Override
    int crossForward() {
        return View.FOCUS_RIGHT;
    }

    @Override
    int crossBackward() {
        return View.FOCUS_LEFT;
    }
}

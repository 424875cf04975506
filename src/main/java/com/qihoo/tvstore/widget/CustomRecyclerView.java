/*
 * focusPosition holds the adapter position that should hold focus. scrollToPosition, focusSearch,
 * requestChildFocus and HorizontalScrollView update it. Layout, removal of the focused child and
 * focus entry from outside use it to put focus back on that item, clamping it to the last item
 * first. getChildDrawingOrder looks up the same position so that the item is drawn over its
 * neighbours.
 */
package com.qihoo.tvstore.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that remembers the focused position, restores focus after
 * layout or after the focused child is removed, and draws the focused child
 * last.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * -1 means no position is remembered.
     */
    private int focusPosition = -1;
    /**
     * True only during super.onLayout and the focus restore that follows it.
     */
    private boolean layingOut;

    public static RecyclerViewHelper helper = new RecyclerViewHelper();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without this, the framework never consults getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }


    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Remembered so that the next layout or focus entry focuses the scrolled-to item.
        focusPosition = position;
    }

    /**
     * Package-private; HorizontalScrollView calls it after each key event.
     */
    void setFocusPosition(int position) {
        focusPosition = position;
    }


    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The index is -1 when no attached view holds focusPosition, which leaves the normal
        // order.
        final int focusedIndex = indexOfChild(getLayoutManager().findViewByPosition(focusPosition));
        if (focusedIndex >= 0) {
            if (i == childCount - 1) {
                // 最后一个绘制，就是焦点
                return focusedIndex;
            }
            // With 5 children and the focused child at index 1, the draw order is 0, 2, 3, 4, then
            // 1.
            if (i >= focusedIndex) {
                i += 1;
            }
        }
        return i;
    }

    @Override
    public void removeViewAt(int index) {
        final View child = getChildAt(index);
        if (child.isFocused()) {
            // Called before removal, while this view still has focus, because restoreFocus with
            // false acts only then.
            restoreFocus(false);
        }
        super.removeViewAt(index);
    }

    @Override
    protected void removeDetachedView(View child, boolean animate) {
        if (child.isFocused()) {
            restoreFocus(false);
        }
        super.removeDetachedView(child, animate);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Focus is sampled before layout, since layout may detach the focused child. Passing true
        // makes the restore run even if focus was lost during layout.
        boolean focused = hasFocus();
        layingOut = true;
        super.onLayout(changed, l, t, r, b);
        if (focused) {
            restoreFocus(true);
        }
        layingOut = false;
    }

    public boolean isLayingOut() {
        return layingOut;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    private void restoreFocus(boolean restore) {
        // With restore false (the removal paths), nothing happens unless focus is inside this
        // view.
        if (!hasFocus() && !restore) {
            return;
        }
        if (focusPosition == -1) {
            return;
        }
        int count = getAdapter().getItemCount();
        // Clamps to the last item: with 10 items, focusPosition 12 becomes 9. With an empty
        // adapter it becomes -1, and no view is found.
        if (focusPosition >= count - 1) {
            focusPosition = count - 1;
        }
        // 默认走到这里是，选中焦点就是下标为focusPosition的item
        View view = getLayoutManager().findViewByPosition(focusPosition);
        if (view == null) {
            // Fallback: scan attached children for one whose position equals focusPosition.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View childAt = getChildAt(i);
                final int position = getLayoutManager().getPosition(childAt);
                if (focusPosition == position) {
                    view = childAt;
                    break;
                }
            }
        }

        if (view != null) {
            view.requestFocus();
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        if (view != null) {
            // Only direct children with RecyclerView layout params update focusPosition. Targets
            // elsewhere in the tree leave it unchanged.
            if (view.getParent() == this && view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                focusPosition = getLayoutManager().getPosition(view);
                int count = getAdapter().getItemCount();
                if (focusPosition >= count - 1) {
                    focusPosition = count - 1;
                }
            }
        }
        return view;
    }
    //相当于ViewParent

    @Override
    public void requestChildFocus(View child, View focused) {
        // Takes the focused view's position only when none is remembered or focus is coming from
        // outside. Otherwise the value set by focusSearch or scrollToPosition wins.
        if (focusPosition == -1 || !hasFocus()) {
            focusPosition = getLayoutManager().getPosition(child);
        }
        super.requestChildFocus(child, focused);
        // Redraws so the newly focused child moves to the end of the drawing order.
        invalidate();
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        boolean result;
        // With a remembered position, the result is true only if a view at that position is
        // attached. There is no fallback to the default search.
        if (focusPosition != -1) {
            //有保留焦点
            int count = getAdapter().getItemCount();
            if (focusPosition >= count - 1) {
                focusPosition = count - 1;
            }
            View view = getLayoutManager().findViewByPosition(focusPosition);
            if (view == null) {
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View childAt = getChildAt(i);
                    final int position = getLayoutManager().getPosition(childAt);
                    if (focusPosition == position) {
                        view = childAt;
                        break;
                    }
                }
            }
            if (view != null) {
                view.requestFocus();
            }
            result = view != null;
        } else { //没有保留焦点，直接聚焦
            result = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
        return result;
    }
}

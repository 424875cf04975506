package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * View group whose children come from an adapter. Keeps the item count, the first shown position
 * and the selected position, and tells its selection and click listeners.
 */
public abstract class MyCustomGridAdapterView<T extends Adapter> extends ViewGroup {
    //第一个子View对应的位置
    int firstPosition;
    int selectedPosition = -1;
    long selectedRowId = Long.MIN_VALUE;
    /**
     * The position the next layout selects. Item focus listeners write the focused item's position
     * here so the selection follows focus.
     */
    public int nextSelectedPosition = -1;
    int oldSelectedPosition = -1;
    long oldSelectedRowId = Long.MIN_VALUE;
    int itemCount;
    int oldItemCount;
    boolean dataChanged;
    /**
     * True while children are laid out: layout requests are ignored and listeners are posted.
     */
    boolean inLayoutPass;
    OnGridItemSelectedListener onItemSelectedListener;
    OnGridItemClickListener onItemClickListener;

    public MyCustomGridAdapterView(Context context) {
        super(context);
    }

    public MyCustomGridAdapterView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public abstract T getAdapter();

    public void setOnItemSelectedListener(OnGridItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The child showing the selected position, or null when it is not shown.
     */
    public View getSelectedView() {
        return selectedPosition < 0 ? null : getChildAt(selectedPosition - firstPosition);
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        T adapter = getAdapter();
        selectedRowId = position < 0 || adapter == null || position >= adapter.getCount() ? Long.MIN_VALUE : adapter.getItemId(position);
    }

    void setNextSelectedPosition(int position) {
        nextSelectedPosition = position;
    }

    boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /**
     * Tells the selection listener when the selection differs from the one told last. During a
     * layout pass it is told after the pass, when the selected child is in place.
     */
    void checkSelection() {
        if (selectedPosition == oldSelectedPosition && selectedRowId == oldSelectedRowId) {
            return;
        }
        oldSelectedPosition = selectedPosition;
        oldSelectedRowId = selectedRowId;
        if (onItemSelectedListener == null) {
            return;
        }
        if (inLayoutPass) {
            post(this::fireSelection);
        } else {
            fireSelection();
        }
    }

    private void fireSelection() {
        T adapter = getAdapter();
        if (onItemSelectedListener == null || adapter == null) {
            return;
        }
        if (selectedPosition >= 0 && selectedPosition < adapter.getCount()) {
            onItemSelectedListener.onItemSelected(this, getSelectedView(), selectedPosition, adapter.getItemId(selectedPosition));
        } else {
            onItemSelectedListener.onNothingSelected(this);
        }
    }
}

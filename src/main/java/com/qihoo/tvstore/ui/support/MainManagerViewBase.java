/*
 * Base for the manager tiles: a FrameLayout that asks its subclass for a content view, holds the
 * displayed data in public fields, and scales a chosen frame on focus. Each setInfo variant writes
 * some fields and then calls the subclass refresh, so fields not passed keep their earlier values.
 * attachView or attachViewWithFocusUp must run before the focus view or inflated views are used,
 * and createView must call setFocusView.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public abstract class MainManagerViewBase extends FrameLayout {
    private View rootView;
    private View focusView;
    /**
     * Duration in milliseconds for both the scale-up and the reset animation.
     */
    private int animDuration = 100;
    /**
     * Public display state read by the subclass refresh; each setter overwrites only the fields it
     * takes.
     */
    public String title;
    public int count;
    public int iconRes;
    public int secondaryCount;
    public String subtitle;
    public boolean showNewTip;
    
    public MainManagerViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Returns the content to add to this frame; a null return adds nothing.
     */
    public abstract View createView();
    public abstract void scaleUp(float scale);
    public abstract void scaleDown(float scale);
    public abstract void refresh();

    public void attachView() {
        rootView = createView();
        
        if (rootView != null) {
            addView(rootView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT));
        }
    }
    
    public void attachViewWithFocusUp(int id) {
        rootView = createView();
        
        if (rootView != null) {
            addView(rootView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT));
        }
        
        // Throws if createView did not call setFocusView, since focusView would still be null
        // here.
        focusView.setNextFocusUpId(id);
    }

    /**
     * Leaves count and secondaryCount as they were.
     */
    public void setInfo(String title, int iconRes, String subtitle) {
        this.title = title;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
        refresh();
    }
    
    public void setInfoWithFlag(String title, int iconRes, String subtitle, boolean newTip) {
        this.title = title;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
        this.showNewTip = newTip;
        refresh();
    }

    public void setInfoWithCount(String title, int count, int iconRes) {
        this.title = title;
        this.count = count;
        this.iconRes = iconRes;
        refresh();
    }
    
    public void setInfoWithCountSubtitle(String title, int count, int iconRes, String subTitle) {
        this.title = title;
        this.count = count;
        this.iconRes = iconRes;
        this.subtitle = subTitle;
        refresh();
    }
    
    public void setInfoWithSecondary(String title, int count,
    						int iconRes, int secondaryCount, String subTitle) {
        this.title = title;
        this.count = count;
        this.iconRes = iconRes;
        this.secondaryCount = secondaryCount;
        this.subtitle = subTitle;
    	refresh();
    }

    public void setCount(int count) {
        this.count = count;
        refresh();
    }

    /**
     * Makes the view focusable by both key navigation and touch, and clickable, so listeners set
     * on it through getFocusView receive events.
     */
    public void setFocusView(View view) {
        focusView = view;
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.setClickable(true);
    }

    public View getFocusView() {
        return focusView;
    }

    public void animateScale(float scale, View view) {
        ViewPropertyAnimator scaleUp = view.animate();
        scaleUp.setDuration(animDuration);
        scaleUp.scaleX(scale);
        scaleUp.scaleY(scale);
        scaleUp.start();
    }

    /**
     * The scale argument is not used; both axes always return to 1.
     */
    public void animateReset(float scale, View view) {
        ViewPropertyAnimator scaleBack = view.animate();
        scaleBack.setDuration(animDuration);
        scaleBack.scaleX(1f);
        scaleBack.scaleY(1f);
        scaleBack.start();
    }
}

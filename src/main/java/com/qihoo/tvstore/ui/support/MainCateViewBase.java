/*
 * Base FrameLayout for main-screen category tiles. A subclass supplies the content view and the
 * focus target, and draws the tile in bindData. The public setters store display data in public
 * fields and then call bindData. Focus changes reach onFocusScale and onFocusReset, which can use
 * the shared scale animations. attachContent or attachWithFocusUp should run before any setter,
 * because bindData implementations read views that createContentView creates.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public abstract class MainCateViewBase extends FrameLayout {

    public String iconUrl;
    public String title;
    public String imageUrl;
    public String tag;
    public int flag;
    public int recomType;
    public String category;
    public String tagText;
    
    /**
     * 动画执行的时长，单位毫秒
     */
    private int animDuration = 100;

    private View contentView;
    
    private View focusView;
    public MainCateViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public abstract View createContentView();

    public abstract void bindData();
    
    public abstract void onFocusScale(float scale);
    
    public abstract void onFocusReset(float scale);
    
    /**
     * If createContentView returns null, nothing is added. Each call inflates and adds another
     * content view, so only one attach method should run per instance.
     */
    public void attachContent() {
        contentView = createContentView();
        if (contentView != null) {
            addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    
    /**
     * createContentView must have called setFocusView. Otherwise focusView is still null when
     * setNextFocusUpId runs.
     */
    public void attachWithFocusUp(int upIds) {
        contentView = createContentView();
        if (contentView != null) {
            addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 设置焦点上移Id
        focusView.setNextFocusUpId(upIds);
    }
    
    /**
     * Overwrites six fields and rebinds; category and tagText keep their earlier values.
     */
    public void setFullData(String iconUrl, String title, String imageUrl,
            String tag, int flag, int recomType) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.flag = flag;
        this.recomType = recomType;
        bindData();
    }
    
    /**
     * The given URL goes into imageUrl, not iconUrl, so bindData treats it as the main image.
     */
    public void setLogoData(String name, String iconUrl, String classId, String classtype) {
        this.title = name;
        this.imageUrl = iconUrl;
        this.category = classId;
        this.tagText = classtype;
        bindData();
    }
    
    /**
     * Partial setters rebind using whatever values the other fields still hold.
     */
    public void setTitleAndFlag(String title, int flag) {
        this.title = title;
        this.flag = flag;
        bindData();
    }
    
    public void setTitle(String title) {
        this.title = title;
        bindData();
    }
    
    
    /**
     * 设置焦点控件
     */
    public void setFocusView(View focusView) {
        // Focusable in touch mode lets the view keep focus even while the device is in touch mode.
        this.focusView = focusView;
        // 在这里统一设置焦点属性
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.setClickable(true);
    }
    
    public View getFocusView() {
        return focusView;
    }
    
    /**
     * 放大 {@param origin} 给定的视图
     * @param scale 放大的比例
     * @param origin 执行放大动画的视图
     */
    public void animateScale(float scale, View origin) {
        // The targets are absolute. For example, scale 1.1 animates to 110% over 100 ms, starting
        // from the view's current scale.
        ViewPropertyAnimator animator = origin.animate();
        animator.setDuration(animDuration);
        animator.scaleX(scale);
        animator.scaleY(scale);
        animator.start();
    }
    
    /**
     * 回到原始状态 {@param origin} 给定的视图
     * @param scale 当前放大的比例（未使用）
     * @param origin 执行回到原始状态动画的视图
     */
    public void animateReset(float scale, View origin) {
        // Always returns to scale 1, whatever scale is passed.
        ViewPropertyAnimator animator = origin.animate();
        animator.setDuration(animDuration);
        animator.scaleX(1.f);
        animator.scaleY(1.f);
        animator.start();
    }

}

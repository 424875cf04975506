/*
 * Base class for focusable TV tiles: the constructor inflates a container, a subclass builds its
 * content in createView, and attachView or attachViewWithFocus adds that content to the container.
 * The public fields hold the bound data, and each bind method sets a subset of them and then calls
 * the subclass refresh to redraw. Subclasses call setFocusView from createView to choose the child
 * that takes focus and clicks, and use animateScale and animateScaleReset for the focus animation.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.qihoo.tvstore.R;

public abstract class MainRecommendViewBase extends FrameLayout
{
    /** 选中状态 */
    public boolean  checked;
    
    /** 图标资源 */
    public int      iconRes;
    
    /** 标题 */
    public String   title;
    
    /** 分类 */
    public String   category;
    
    public String   logoUrl;
    
    public String   imageUrl;
    
    /** 其他文字 */
    public String   extraText;
    
    /** 延伸图标类型 */
    public int tagType;
    
    /**
     * Length in milliseconds of both scale animations.
     */
    private int animDuration = 100;
    
    private FrameLayout     container;
    private LayoutInflater  inflater;
    private View            focusView;
    private View            contentView;
    
    public MainRecommendViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        inflater = LayoutInflater.from(context);
        // Inflated without a parent and added with WRAP_CONTENT params, so the tile sizes itself
        // to its content.
        container = (FrameLayout) inflater.inflate(R.layout.main_item_base, null);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
    
    public abstract View createView();
    
    public void attachView()
    {
        contentView = createView();
        if (contentView != null)
        {
            container.addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }
    
    /**
     * Relies on createView having called setFocusView, since focusView is used right after;
     * nextFocusUpId is the view id the up key moves to.
     */
    public void attachViewWithFocus(int nextFocusUpId)
    {
        contentView = createView();
        if (contentView != null)
        {
            container.addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
        
        focusView.setNextFocusUpId(nextFocusUpId);
    }
    
    public abstract void refresh();
    
    public abstract void scaleUp(float scale);
    
    public abstract void scaleDown(float scale);
    
    /**
     * Overwrites all six fields, so nothing from an earlier bind survives, and then redraws.
     */
    public void bind(String logoUrl, String title, String imageUrl, String category, int iconRes,
            int tagType)
    {
        this.logoUrl = logoUrl;
        this.title = title;
        this.imageUrl = imageUrl;
        this.category = category;
        this.iconRes = iconRes;
        this.tagType = tagType;
        
        refresh();
    }

    /**
     * logoUrl, imageUrl, category and tagType keep their previous values; only title, iconRes and
     * extraText change.
     */
    public void bindText(String title, int iconRes, String extraText)
    {
        this.title = title;
        this.iconRes = iconRes;
        this.extraText = extraText;
        
        refresh();
    }
    
    public void bindTextAndState(String title, int iconRes, String extraText, boolean checked)
    {
        this.title = title;
        this.iconRes = iconRes;
        this.extraText = extraText;
        this.checked = checked;
        
        refresh();
    }
    
    /**
     * Like bindText but also sets tagType; the URLs and category keep their previous values.
     */
    public void bindTextWithTag(String title, int iconRes, int tagType, String extraText)
    {
        this.title = title;
        this.iconRes = iconRes;
        this.tagType = tagType;
        this.extraText = extraText;
        
        refresh();
    }
    
    
    /**
     * Makes the view focusable with keys and in touch mode and clickable, which the focus and
     * click listeners attached to it depend on.
     */
    public void setFocusView(View v)
    {
        this.focusView = v;
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.setClickable(true);
    }
    
    public View getFocusView()
    {
        return focusView;
    }
    
    /**
     * Scales the target on both axes to scale over animDuration around its pivot, by default the
     * centre; for example 1.1 grows a 200-pixel-wide frame to 220 pixels.
     */
    public void animateScale(float scale, View target, Animation.AnimationListener listener)
    {
        ViewPropertyAnimator animator = target.animate();
        animator.setDuration(this.animDuration);
        animator.scaleX(scale);
        animator.scaleY(scale);
        animator.start();
    }
    
    /**
     * Always returns the target to its natural size of 1.0, whatever scale is passed.
     */
    public void animateScaleReset(float scale, View target)
    {
        ViewPropertyAnimator animator = target.animate();
        animator.setDuration(this.animDuration);
        animator.scaleX(1.0f);
        animator.scaleY(1.0f);
        animator.start();
    }
}

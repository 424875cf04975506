/*
 * A tile that shows a title and a drawable icon and marks focus by swapping backgrounds and
 * scaling. createView inflates the item layout and registers rel_focus as the focus view; refresh
 * writes title and iconRes into it; scaleUp and scaleDown switch the focus backgrounds and animate
 * focusFrame.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.tools.ImageLoader;

public class MainRecommendOneView extends MainRecommendViewBase
{
    private RelativeLayout rootLayout;
    
    private FrameLayout     focusFrame;
    private RelativeLayout  focusLayout;
    private TextView        nameView;
    private LinearLayout    footLayout;
    /** 图标 */
    private ImageView       imageView;
    
    private LayoutInflater  inflater4;
    private ImageLoader imageLoader;
    
    private Context context;
    
    public MainRecommendOneView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        this.context = context;
        imageLoader = CacheManager.getCache(context);
    }
    
    /**
     * Must run, through attachView or attachViewWithFocus, before scaleUp or scaleDown, which use
     * focusFrame and focusLayout without null checks.
     */
    @Override
    public View createView()
    {
        inflater4 = LayoutInflater.from(context);
        rootLayout = (RelativeLayout) inflater4.inflate(R.layout.main_recommend_one_item, null);
        focusLayout = (RelativeLayout) rootLayout.findViewById(R.id.rel_focus);
        focusFrame = (FrameLayout) rootLayout.findViewById(R.id.fra_focus);
        footLayout = (LinearLayout) rootLayout.findViewById(R.id.lin_video_foot);
        
        imageView = (ImageView) rootLayout.findViewById(R.id.image);
        nameView = (TextView) rootLayout.findViewById(R.id.text_name);
        
        setFocusView(focusLayout);
        
        // The left-focus target is rel_focus, the id this focus layout itself carries.
        focusLayout.setNextFocusLeftId(R.id.rel_focus);
        
        return rootLayout;
    }
    
    /**
     * Uses only title and iconRes; the URLs, category and tag set by bind are not shown by this
     * tile.
     */
    @Override
    public void refresh()
    {
        if (nameView != null)
        {
            nameView.setText(title);
        }
        if (imageView != null)
        {
            imageView.setBackgroundResource(iconRes);
        }
    }
    
    @Override
    public void scaleUp(float scale)
    {
        // Raises this tile above its siblings in the parent, so the enlarged frame is drawn over
        // its neighbours.
        bringToFront();
        
        focusFrame.setBackgroundResource(R.drawable.main_focus_bg);
        focusLayout.setBackgroundResource(R.drawable.main_one_focus_bg);
        animateScale(scale, focusFrame, null);
    }
    
    @Override
    public void scaleDown(float scale)
    {
        // Restores the unfocused backgrounds in the reverse of scaleUp and animates focusFrame
        // back to 1.0.
        focusLayout.setBackgroundResource(R.drawable.main_one_normal_bg);
        focusFrame.setBackgroundResource(R.drawable.zz);
        animateScaleReset(scale, focusFrame);
    }

}

/*
 * A tile that shows a cover image, an app logo, a name and a badge chosen by tagType. createView
 * inflates the item layout and registers rel_focus as the focus view; refresh loads logoUrl into
 * the icon and imageUrl into the cover through the ImageLoader. scaleUp and scaleDown switch
 * focusFrame's background and scale it.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;

public class MainRecommendTwoView extends MainRecommendViewBase
{
    private RelativeLayout rootLayout;
    
    private FrameLayout     focusFrame;
    private RelativeLayout  focusLayout;
    private RelativeLayout  footLayout;
    private TextView        nameView;
    private ImageView       coverView;
    /** 图标 */
    private ImageView       iconView;
    /** 延伸图标 */
    private ImageView       recomView;
    
    private LayoutInflater  inflater6;
    private ImageLoader imageLoader;
    
    private Context context;
    
    public MainRecommendTwoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        this.context = context;
        imageLoader = CacheManager.getCache(context, 0);
    }

    /**
     * Must run before refresh and the scale methods, which use recomView, iconView, coverView and
     * focusFrame without null checks.
     */
    @Override
    public View createView()
    {
        inflater6 = LayoutInflater.from(context);
        rootLayout = (RelativeLayout) inflater6.inflate(R.layout.main_recommend_two_item, null);
        focusLayout = (RelativeLayout) rootLayout.findViewById(R.id.rel_focus);
        focusFrame = (FrameLayout) rootLayout.findViewById(R.id.fra_focus);
        
        footLayout = (RelativeLayout) rootLayout.findViewById(R.id.rel_video_foot);
        coverView = (ImageView) rootLayout.findViewById(R.id.image);
        iconView = (ImageView) rootLayout.findViewById(R.id.image_icon);
        recomView = (ImageView) rootLayout.findViewById(R.id.image_recom);
        nameView = (TextView) rootLayout.findViewById(R.id.text_name);
        
        setFocusView(focusLayout);
        
        return rootLayout;
    }
    
    @Override
    public void refresh()
    {
        if (nameView != null)
        {
            nameView.setText(title);
        }
        
        // tagType 1 to 4 picks a badge drawable; any other value, such as 0, clears it to
        // transparent.
        switch (tagType)
        {
        case 1:
            recomView.setBackgroundResource(R.drawable.app_recom_new);
            break;
        case 2:
            recomView.setBackgroundResource(R.drawable.app_recom_hot);
            break;
        case 3:
            recomView.setBackgroundResource(R.drawable.app_recom_only);
            break;
        case 4:
            recomView.setBackgroundResource(R.drawable.app_recom_first);
            break;
        default:
            recomView.setBackgroundResource(R.color.transparent);
            break;
        }
        
        // The logo load passes no DisplayOptions and so uses the loader's defaults, while the
        // cover below gets main_default_bg for both loading and failure.
        imageLoader.display(iconView, logoUrl);
        DisplayOptions displayOpt = new DisplayOptions();
        displayOpt.setLoadingDrawable(context.getResources().getDrawable(R.drawable.main_default_bg));
        displayOpt.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.main_default_bg));
        imageLoader.display(coverView, imageUrl, displayOpt);
    }
    
    @Override
    public void scaleUp(float scale)
    {
        // Raises this tile above its siblings, so the grown frame is not covered by its
        // neighbours.
        bringToFront();
        
        focusFrame.setBackgroundResource(R.drawable.main_focus_bg);
        animateScale(scale, focusFrame, null);
    }
    
    @Override
    public void scaleDown(float scale)
    {
        // Puts back the unfocused background and returns focusFrame to 1.0.
        focusFrame.setBackgroundResource(R.drawable.zz);
        animateScaleReset(scale, focusFrame);
    }

}

/*
 * A tile that shows an app logo loaded from logoUrl, a name, a category and a badge chosen by
 * tagType. createView inflates the item layout and registers rel_focus as the focus view; refresh
 * copies the bound fields into the views and starts the logo load. scaleUp hides the side lines,
 * sets the focus background and grows animFrame, and scaleDown reverses each of those steps.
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
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;

public class MainRecommendThreeView extends MainRecommendViewBase
{
    private RelativeLayout rootLayout;
    
    private FrameLayout     focusFrame;
    private FrameLayout     animFrame;
    private RelativeLayout  focusLayout;
    private LinearLayout    footLayout;
    private TextView        nameView;
    private TextView        cateView;
    /** 图标 */
    private ImageView       iconView;
    /** 延伸图标 */
    private ImageView       recomView;
    /** 左边线 */
    private View            leftView;
    /** 右边线 */
    private View            rightView;
    
    private LayoutInflater  inflater5;
    private ImageLoader imageLoader;
    
    private Context context;
    
    public MainRecommendThreeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        this.context = context;
        imageLoader = CacheManager.getCache(context, 0);
    }

    /**
     * Must run before refresh and the scale methods, because they write to recomView, iconView,
     * the side lines and the frames without null checks.
     */
    @Override
    public View createView()
    {
        inflater5 = LayoutInflater.from(context);
        rootLayout = (RelativeLayout) inflater5.inflate(R.layout.main_recommend_three_item, null);
        focusLayout = (RelativeLayout) rootLayout.findViewById(R.id.rel_focus);
        focusFrame = (FrameLayout) rootLayout.findViewById(R.id.fra_focus);
        animFrame = (FrameLayout) rootLayout.findViewById(R.id.fra_anim);
        
        footLayout = (LinearLayout) rootLayout.findViewById(R.id.lin_video_foot);
        iconView = (ImageView) rootLayout.findViewById(R.id.image_icon);
        recomView = (ImageView) rootLayout.findViewById(R.id.image_recom);
        nameView = (TextView) rootLayout.findViewById(R.id.text_name);
        cateView = (TextView) rootLayout.findViewById(R.id.text_cate);
        
        leftView = rootLayout.findViewById(R.id.view_left);
        rightView = rootLayout.findViewById(R.id.view_right);
        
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
        
        if (null != cateView)
        {
            cateView.setText(category);
        }
        
        // tagType 1 to 4 picks one of four badge drawables; any other value, such as 0, sets the
        // badge to transparent so a rebound tile drops its old badge.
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
        
        // The same default icon is set for loading and for a failed load, so the icon slot shows
        // it in both cases.
        DisplayOptions displayOpt = new DisplayOptions();
        displayOpt.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
        displayOpt.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
        imageLoader.display(iconView, logoUrl, displayOpt);
    }
    
    @Override
    public void scaleUp(float scale)
    {
        bringToFront();
        
        // The side line views are hidden only while focused and shown again in scaleDown.
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        focusFrame.setBackgroundResource(R.drawable.main_focus_bg);
        // animFrame is scaled here, not focusFrame as in the other tile types.
        animateScale(scale, animFrame, null);
    }
    
    @Override
    public void scaleDown(float scale)
    {
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);
        focusFrame.setBackgroundResource(R.drawable.zz);
        animateScaleReset(scale, animFrame);
    }

}

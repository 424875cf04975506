/*
 * Renders one tile of the main category grid. createContentView inflates the item layout, keeps
 * its child views and registers the focus container with the base class. bindData copies the base
 * class's public fields (title, recommendation type, icon and image URLs) into those views.
 * onFocusScale and onFocusReset swap the frame background and animate its scale. Content must be
 * created before any setter calls bindData, because bindData uses recomView, iconView and
 * imageView without null checks.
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

public class MainCateTwoView extends MainCateViewBase {

    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout rootView;
    private RelativeLayout focusRelative;
    private FrameLayout focusFrame;
    private RelativeLayout footRelative;
    private ImageView imageView;
    private ImageView iconView;
    private ImageView recomView;
    private TextView nameText;

    private ImageLoader imageLoader;


    public MainCateTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // One loader is fetched per tile and serves both image loads in bindData.
        imageLoader = CacheManager.getCacheByType(context, 0);
    }

    @Override
    public void bindData() {
        // Only nameText is guarded; the other views must already exist when this runs.
        if (nameText != null) {
            nameText.setText(title);
        }
        // Values 1 to 4 each pick a badge drawable. Any other value, including an unset 0, sets
        // the badge to transparent, so rebinding with another type removes an earlier badge.
        switch (recomType) {
        default:
            recomView.setBackgroundResource(R.color.transparent);
            break;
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
        }
        imageLoader.displayImage(iconView, iconUrl);

        // A new options object is built on each bind; the same default background is shown while
        // loading and when loading fails.
        DisplayOptions mOptions = new DisplayOptions();
        mOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.main_default_bg));
        mOptions.setErrorDrawable(context.getResources().getDrawable(R.drawable.main_default_bg));
        imageLoader.displayImageWithOptions(imageView, imageUrl, mOptions);        
    }

    @Override
    public View createContentView() {
        inflater = LayoutInflater.from(context);

        // The layout is inflated with a null parent, so the item's size comes from the
        // WRAP_CONTENT params that the base class's attach methods pass to addView.
        rootView = (RelativeLayout) inflater.inflate(R.layout.main_cate_two_item, null);
        focusRelative = (RelativeLayout) rootView.findViewById(R.id.rel_focus);
        focusFrame = (FrameLayout) rootView.findViewById(R.id.fra_focus);
        footRelative = (RelativeLayout) rootView.findViewById(R.id.rel_video_foot);
        imageView = (ImageView) rootView.findViewById(R.id.image);
        iconView = (ImageView) rootView.findViewById(R.id.image_icon);
        recomView = (ImageView) rootView.findViewById(R.id.image_recom);
        nameText = (TextView) rootView.findViewById(R.id.text_name);

        // This makes focusRelative focusable and clickable, and gives attachWithFocusUp the view
        // whose up-focus id it sets.
        setFocusView(focusRelative);

        return rootView;
    }

    @Override
    public void onFocusScale(float scale) {
        // Brings the tile to the front so the enlarged frame draws over its neighbours in the
        // parent.
        bringToFront();
        focusFrame.setBackgroundResource(R.drawable.main_focus_bg);
        animateScale(scale, focusFrame);
    }

    @Override
    public void onFocusReset(float scale) {
        // Restores the resting background and shrinks the frame back to scale 1; animateReset
        // ignores the scale argument.
        focusFrame.setBackgroundResource(R.drawable.zz);
        animateReset(scale, focusFrame);
    }


}

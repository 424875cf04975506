/*
 * Shows a set of images as full-size pages in a ViewPager, with left and right arrows that appear
 * only where another page exists in that direction. The pages are built once from a URL list, and
 * each image is loaded through a shared image loader. They reach the pager through its adapter.
 * Page changes from swiping and from showPage both end in updateArrows, and recycle releases the
 * cached bitmaps by URL.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;

import java.util.ArrayList;

/**
 * 详情图片滚动展示
 *
 */
public class DetailBigImageLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Context context;
    private DisplayOptions displayOptions;
    private ArrayList<String> imageUrls;
    /**
     * This field is package-private, like pageViews and the adapter, so other classes in this
     * package can reach it.
     */
    ViewPager viewPager;
    private ImageView leftArrow;
    private ImageView rightArrow;

    ArrayList<ImageView> pageViews = new ArrayList<ImageView>();
    PagerAdapter pageChangeListener = new DetailBigImagePagerAdapter(this);
    private View currentView;

    public DetailBigImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    private void initViews(Context ctx) {
        this.context = ctx;
        imageLoader = CacheManager.getCache(ctx);
        displayOptions = new DisplayOptions();
        displayOptions.setLoadingDrawable(ctx.getResources().getDrawable(R.drawable.detail_imageswitcher_default_bg));

        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.detail_big_image_layout, this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        viewPager.addOnPageChangeListener(this);
        viewPager.setOnKeyListener(new DetailBigImageKeyListener(this));
        leftArrow = (ImageView) findViewById(R.id.img_arrow_left);
        rightArrow = (ImageView) findViewById(R.id.img_arrow_right);

    }


    /**
     * 异步加载图片并缓存
     *
     * @param urls
     */
    public void setImageUrls(ArrayList<String> urls) {

        // Pages are built only while pageViews is empty, and nothing here clears it. After the
        // first non-empty list, later calls are ignored, even after recycle.
        if (pageViews == null || pageViews.size() <= 0) {
            if (urls != null && urls.size() > 0) {
                this.imageUrls = urls;
                int size = urls.size();
                for (int i = 0; i < size; i++) {
                    ImageView view = new ImageView(context);
                    view.setBackgroundResource(R.drawable.detail_center_normal);// 设置背景
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.display(view, urls.get(i), displayOptions);
                    pageViews.add(view);
                }
                // The adapter is set only after every page view exists, so the pager sees the full
                // page count from the start.
                viewPager.setAdapter(pageChangeListener);
            }
        }
    }

    public void showPage(int index, View toView) {
        currentView = toView;
        viewPager.setCurrentItem(index);
        // Arrows are updated here directly because ViewPager does not call onPageSelected when the
        // index is already the current item.
        updateArrows(index, pageViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        updateArrows(arg0, pageViews.size());
    }

    /**
     * With count 3, index 0 shows only the right arrow, index 2 shows only the left arrow, and
     * index 1 shows both. A single page hides both arrows.
     */
    private void updateArrows(int index, int count) {
        if (count == 1) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        } else {
            if (index == 0) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            } else if (index == count - 1) {
                rightArrow.setVisibility(View.GONE);
                leftArrow.setVisibility(View.VISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Recycle bitmaps in cache by keys and clear the keys
     */
    public void recycle() {
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                imageLoader.recycle(imageUrls.get(i));
            }
            // imageUrls is the same list the caller passed in, so clear() also empties the
            // caller's list.
            imageUrls.clear();
            imageUrls = null;
        }
    }


}

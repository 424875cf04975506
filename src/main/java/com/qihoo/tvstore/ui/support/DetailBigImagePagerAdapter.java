/*
 * Feeds a ViewPager with the page views held in the layout's pageViews list, so the page count is
 * that list's size. instantiateItem attaches the view at a position and returns that same view as
 * the page key. isViewFromObject then matches pages by identity, and destroyItem detaches the view
 * by position.
 */
package com.qihoo.tvstore.ui.support;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class DetailBigImagePagerAdapter extends PagerAdapter {
    final DetailBigImageLayout layout;

    DetailBigImagePagerAdapter(DetailBigImageLayout detailBigImageLayout) {
        super();
        layout = detailBigImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view object, so a reference comparison is enough to pair
        // them.
        if (view == object) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return layout.pageViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        try {
            ((ViewPager) container).removeView((View) layout.pageViews.get(position));
            return;
        } catch (Exception e) {
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            ((ViewPager) container).addView((View) layout.pageViews.get(position));
            return layout.pageViews.get(position);
        } catch (Exception e) {
        }
        // Reached only when attaching threw; the view is still returned so the pager keeps a key
        // for this position.
        return layout.pageViews.get(position);
    }
}

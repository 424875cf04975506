package com.qihoo.tvstore.index;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The pages are the fixed views in activity.pages. Each view is its own key object, hence the
 * identity check in isViewFromObject.
 */
class MainPagerAdapter extends PagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Errors are swallowed, so removing a view that is not attached does not crash.
        try {
            ((ViewPager) container).removeView(activity.pages.get(position));
        } catch (Exception e) {
            // do nothing
        }
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            ((ViewPager) container).addView(activity.pages.get(position));
        } catch (Exception e) {
            // do nothing
        }
        // Returns the page even if addView threw, for example when the view already has a parent.
        return activity.pages.get(position);
    }

}

package com.qihoo.tvstore.index;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing 
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    /**
     * Receives the selected page index. Tab order must match the pager order for the right tab to
     * be selected.
     */
    @Override
    public void onPageSelected(int position) {
        activity.tabLayout.selectTab(position);
    }
}

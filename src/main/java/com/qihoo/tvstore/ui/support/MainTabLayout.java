/*
 * Holds the six main tabs and keeps them in step with a ViewPager: a tab that gains focus switches
 * the pager to the same index and shows its focus frame. Page indices follow the order of
 * tabItems, not the order the fields are declared in. setViewPager must be called before focus
 * handling starts, because that call binds the titles and registers the focus listener.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.tvstore.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabLayout extends LinearLayout implements
        View.OnFocusChangeListener {
    private MainTabItemLayout tabSearch, tabRecommend, tabVideo, tabSoft,
            tabGame, tabManager;
    private LayoutInflater inflater;
    private Context context;
    private LayoutParams lp;
    private String[] tabTitles;
    private int currentIndex;
    private ViewPager viewPager;
    /*
     * Focused view index to identify scale behaviors.
     */
    int focusedIndex;

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.main_tab_view, this);
        tabSearch = (MainTabItemLayout) findViewById(R.id.tab_search);
        tabSearch.setIcon(R.drawable.main_recommend_search);
        tabRecommend = (MainTabItemLayout) findViewById(R.id.tab_recommend);
        tabVideo = (MainTabItemLayout) findViewById(R.id.tab_video);
        tabSoft = (MainTabItemLayout) findViewById(R.id.tab_soft);
        tabGame = (MainTabItemLayout) findViewById(R.id.tab_game);
        tabManager = (MainTabItemLayout) findViewById(R.id.tab_manager);

        // keyListener and tabItems are declared further down, but field initializers run before
        // this constructor body, so both already exist here.
        tabSearch.setOnKeyListener(keyListener);
        tabRecommend.setOnKeyListener(keyListener);
        tabVideo.setOnKeyListener(keyListener);
        tabSoft.setOnKeyListener(keyListener);
        tabGame.setOnKeyListener(keyListener);
        tabManager.setOnKeyListener(keyListener);

        tabItems.add(tabSearch);
        tabItems.add(tabRecommend);
        tabItems.add(tabVideo);
        // Game is added before soft, so index 3 is the game tab and index 4 the soft tab; titles
        // and pages follow this order.
        tabItems.add(tabGame);
        tabItems.add(tabSoft);
        tabItems.add(tabManager);

        tabTitles = context.getResources().getStringArray(R.array.main_tab);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(
                0,
                0,
                (int) context.getResources().getDimension(R.dimen.dp_f30), 0);
    }

    public static int tabIndex;

    View.OnKeyListener keyListener = new MainTabKeyListener(this);

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        bindTitles();
    }

    private void bindTitles() {
        // Titles are matched to tabs by position, so the main_tab array must not hold more entries
        // than the six tabs.
        for (int i = 0; i < tabTitles.length; i++) {
            MainTabItemLayout tabItem = tabItems.get(i);
            tabItem.setTitle(tabTitles[i]);
            tabItem.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MainTabItemLayout tabItem = (MainTabItemLayout) v;
        // For example, focusing the third tab sets focusedIndex to 2 and moves the pager to page
        // 2.
        if (hasFocus) {
            focusedIndex = tabItems.indexOf(v);
            viewPager.setCurrentItem(focusedIndex);
            tabItem.showFocus();
        } else if (focusedIndex == tabItems.indexOf(v)) {
            tabItem.showSelected();
        } else {
            tabItem.hideFocus();
        }
    }

    /**
     * Marks tab i as selected, shrinks the previous tab's focus frame if it differs, then records
     * i; currentIndex starts at 0.
     */
    public void selectTab(int i) {
        tabItems.get(i).showSelected();
        if (i != currentIndex) {
            tabItems.get(currentIndex).hideFocus();
        }
        currentIndex = i;
    }

    public void focusTab(int i) {
        // Once setViewPager has bound the listeners, requestFocus also triggers onFocusChange,
        // which moves the pager.
        tabItems.get(i).requestFocus();
        if (i != currentIndex) {
            tabItems.get(currentIndex).hideFocus();
        }
        currentIndex = i;
    }

    List<MainTabItemLayout> tabItems = new ArrayList<MainTabItemLayout>();

    public void setManagerTipCount(int count) {
        MainTabItemLayout tabItem = tabManager;
        if (tabItem != null && tabItems.size() > 0) {
            // A positive count shows the manager tab's tip, and zero or less hides it.
            tabItem.setTipVisible(count);
        }
    }
}

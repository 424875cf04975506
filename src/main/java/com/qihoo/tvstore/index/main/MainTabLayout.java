/*
 * Bar of five main tabs that keeps a ViewPager in step with tab focus. The constructor inflates
 * the tabs, gives each the shared key listener and stores them in page order. setViewPager then
 * titles them from the main_tab string array and starts listening for their focus. Focus on a tab
 * turns the pager to that tab's index. selectTab and focusTab move the selected mark and remember
 * selectedIndex.
 */
package com.qihoo.tvstore.index.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.tvstore.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabLayout extends LinearLayout implements View.OnFocusChangeListener {
	private LayoutInflater inflater;
	private String[] tabTitles;
	private MainTabItemLayout recommendTab;
	private MainTabItemLayout videoTab;
	private MainTabItemLayout softTab;
	private MainTabItemLayout gameTab;
	private MainTabItemLayout managerTab;
	private ViewPager viewPager;
	private int selectedIndex;
	/**
	 * A tab's position in this list is its pager page index. The order is manager, recommend,
	 * video, game, soft, which differs from the field order above.
	 */
	List<MainTabItemLayout> tabItems = new ArrayList<MainTabItemLayout>();
	int focusedIndex;
	/**
	 * Static id that NetView uses as its down-focus target; it is shared by all instances.
	 */
	public static int defaultFocusDownId;
	View.OnKeyListener keyListener = new TabKeyListener(this);

	public MainTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.main_tab_view, this, true);
		recommendTab = (MainTabItemLayout) findViewById(R.id.tab_recommend);
		videoTab = (MainTabItemLayout) findViewById(R.id.tab_video);
		softTab = (MainTabItemLayout) findViewById(R.id.tab_soft);
		gameTab = (MainTabItemLayout) findViewById(R.id.tab_game);
		managerTab = (MainTabItemLayout) findViewById(R.id.tab_manager);

		recommendTab.setOnKeyListener(keyListener);
		videoTab.setOnKeyListener(keyListener);
		softTab.setOnKeyListener(keyListener);
		gameTab.setOnKeyListener(keyListener);
		managerTab.setOnKeyListener(keyListener);

		tabItems.add(managerTab);
		tabItems.add(recommendTab);
		tabItems.add(videoTab);
		tabItems.add(gameTab);
		tabItems.add(softTab);

		tabTitles = context.getResources().getStringArray(R.array.main_tab);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Tabs get this focus listener only here, after viewPager has been assigned.
		bindTabTitles();
	}

	private void bindTabTitles() {
		// Titles pair with tabItems by index, so the string array can hold at most five entries
		// before get throws.
		for (int i = 0; i < tabTitles.length; i++) {
			MainTabItemLayout tabItem = tabItems.get(i);
			tabItem.setTitle(tabTitles[i]);
			tabItem.setOnFocusChangeListener(this);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		final MainTabItemLayout view = (MainTabItemLayout) v;
		if (hasFocus) {
			// Example: focusing videoTab gives index 2, so the pager shows page 2.
			focusedIndex = tabItems.indexOf(v);
			viewPager.setCurrentItem(focusedIndex);
			view.showFocus();
		} else {
			// A tab losing focus keeps the selected mark if it is still the recorded focused
			// index; otherwise its focus image shrinks away.
			if (focusedIndex == tabItems.indexOf(v)) {
				view.showSelected();
			} else {
				view.hideFocus();
			}
		}
	}

	public void selectTab(int index) {
		// selectedIndex starts at 0, the manager tab. Example: selectTab(3) from 0 marks the game
		// tab selected, shrinks tab 0's focus image and stores 3. Calling selectTab(3) again only
		// re-marks it.
		MainTabItemLayout tabItem = tabItems.get(index);
		tabItem.showSelected();
		if (index != selectedIndex) {
			MainTabItemLayout selectedItem = tabItems.get(selectedIndex);
			selectedItem.hideFocus();
		}
		selectedIndex = index;
	}

	public void focusTab(int index) {
		MainTabItemLayout tabItem = tabItems.get(index);
		// Like selectTab, but the tab takes real focus, which also turns the pager through
		// onFocusChange once the listeners are attached.
		tabItem.requestFocus();
		if (index != selectedIndex) {
			MainTabItemLayout selectedItem = tabItems.get(selectedIndex);
			selectedItem.hideFocus();
		}
		selectedIndex = index;
	}

	/**
	 * 管理栏的数量提示
	 * @param count 大于0展示，否则不展示
	 */
	public void setTabTipCount(int count) {
		// The count only ever goes to the manager tab.
		if (managerTab != null && tabItems.size() > 0) {
			managerTab.setTipCount(count);
		}
	}
}

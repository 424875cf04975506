/*
 * On any click, asks the MainCateLayout to open the detail for its categoryView2, read at click
 * time; the clicked view is ignored.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class CategoryView2ClickListener implements View.OnClickListener {
	
	final MainCateLayout cateLayout;
	
	CategoryView2ClickListener(MainCateLayout cateLayout) {
		this.cateLayout = cateLayout;
	}
	
	@Override
	public void onClick(View v) {
		this.cateLayout.openDetail(this.cateLayout.categoryView2);
	}

}

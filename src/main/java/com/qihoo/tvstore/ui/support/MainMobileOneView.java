/*
 * Wraps the main_mobile_one_item layout: it inflates it with no parent, adds it as its only child,
 * and then looks up the connect panel and the record list inside it.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;

public class MainMobileOneView extends RelativeLayout {
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout contentView;
	private MainMobileOneConnectView connectView;
	private MainMobileOneListView listView;

	public MainMobileOneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = (RelativeLayout) inflater.inflate(
				R.layout.main_mobile_one_item, null);
		// With no params given, the content gets this RelativeLayout's default wrap-content
		// params.
		addView(contentView);
		connectView = (MainMobileOneConnectView) contentView
				.findViewById(R.id.lay_mobile_connect);
		listView = (MainMobileOneListView) contentView
				.findViewById(R.id.lay_mobile_list);
	}
}

/*
 * Click listener that starts RecordActivity through the list view's context, using a plain
 * explicit intent with no extras, read at click time.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.play.RecordActivity;

class MobileOneRecordClick implements View.OnClickListener {

	MobileOneRecordClick(MainMobileOneListView instance) {
		listView = instance;
	}

	final MainMobileOneListView listView;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(listView.context, RecordActivity.class);
		listView.context.startActivity(intent);
	}
}

package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Told by DetailImageListLayout which screenshot slot was clicked.
 */
public interface OnDetailImageClickListener {
	void onImageClick(int position, View v);
}

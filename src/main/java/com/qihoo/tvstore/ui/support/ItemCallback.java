/*
 * Callback that receives an item action id together with its view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

public interface ItemCallback {
	void onItemAction(int actionId, View data);
}

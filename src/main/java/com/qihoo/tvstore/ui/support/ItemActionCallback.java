/*
 * Callback interface taking a view and the item position for it.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

public interface ItemActionCallback {

	public void onItemAction(View view, int position);

}

/*
 * Grid selection listener that records the selected position in the adapter and moves focus onto
 * the selected view; it ignores selections with no view, and all selections while focus is
 * disabled.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class AdapterItemSelectedListener
	implements OnGridItemSelectedListener
{
	final GridAdapter adapter;

	AdapterItemSelectedListener(GridAdapter paramGridAdapter)
	{
		this.adapter = paramGridAdapter;
	}

	@Override
	public void onItemSelected(MyCustomGridAdapterView<?> parent, View view,int position, long id)
	{
		if ((view != null) && (this.adapter.focusEnabled))
		{
			this.adapter.setSelectedPosition(position);
			if (!view.isFocused())
			{
				view.requestFocus();
			}
			else if ((position == 0) && (this.adapter.gridView.getChildCount() == 1))
			{
				// The view already has focus and is the only child, at position 0, so no focus
				// change fires; rebinding restyles it as focused.
				view.requestFocus();
				this.adapter.getView(0, view, null);
			}
		}
	}

	@Override
	public void onNothingSelected(MyCustomGridAdapterView<?> paramMyCustomGridAdapterView)
	{
	}
}

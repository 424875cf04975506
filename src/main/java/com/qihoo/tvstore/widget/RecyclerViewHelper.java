package com.qihoo.tvstore.widget;

/**
 * Shared helper object of CustomRecyclerView (CustomRecyclerView.helper). Nothing calls a member of
 * it.
 */
public class RecyclerViewHelper {
}

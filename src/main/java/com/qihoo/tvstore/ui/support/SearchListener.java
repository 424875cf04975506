/*
 * Callback interface with one method that receives a search string.
 */
package com.qihoo.tvstore.ui.support;

public abstract interface SearchListener
{
  public abstract void onSearch(String paramString);
}

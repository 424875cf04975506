/*
 * Receives the complete current text of the search field.
 */
package com.qihoo.tvstore.ui.support;

public interface SearchTextCallback {
    public void onSearchTextChanged(String text);
}

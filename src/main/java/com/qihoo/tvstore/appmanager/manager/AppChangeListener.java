/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package com.qihoo.tvstore.appmanager.manager;

public interface AppChangeListener {
    public void onAppChanged();
}

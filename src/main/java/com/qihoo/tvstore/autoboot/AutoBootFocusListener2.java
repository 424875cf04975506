/*
 * Mirrors focus on an AutoBootItem's selected background: gaining focus shows it and losing focus
 * hides it.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

import com.qihoo.tvstore.ui.support.AutoBootItem;

class AutoBootFocusListener2 implements View.OnFocusChangeListener{
    final AutoBootSettingActivity activity;
    private final AutoBootItem callback;

    AutoBootFocusListener2(final AutoBootSettingActivity autobootsettingactivity, final AutoBootItem autobootitem){
        activity = autobootsettingactivity;
        callback = autobootitem;
    }
    
    /**
     * Only the boolean is used, so the listener acts on the item given to the constructor whatever
     * view it is attached to.
     */
    public void onFocusChange(View view, boolean gainFocus){
        if(gainFocus)
            callback.showSelectedBackground();
        else
            callback.hideSelectedBackground();
    }
}

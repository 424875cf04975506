/*
 * Cancel-button handler for the out-of-space screen: a click just closes that activity.
 */
package com.qihoo.tvstore.dialog;

import android.view.View;

//取消按钮点击的监听器
class FinishClickListener implements View.OnClickListener {

    final OutOfSpaceActivity activity;
    FinishClickListener(OutOfSpaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }

}

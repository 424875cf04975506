/*
 * On click, sends empty message 0 to the welcome activity's handler after two seconds and
 * dismisses the activity's protocol dialog.
 */
package com.qihoo.tvstore.index;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener
{
    final WelcomeHandler handler;
    RetryClickListener( WelcomeHandler handler )
    {
        super();
        this.handler = handler;
    }

    @Override
    public void onClick( View view )
    {
        handler.activity.handler.sendEmptyMessageDelayed( 0, 2000L );
        handler.activity.protocolDialog.dismiss();
    }
}

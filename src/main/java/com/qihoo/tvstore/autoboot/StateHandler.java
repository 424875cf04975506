/*
 * Redraws one row's state TextView, passed as msg.obj, on the handler's thread. Message what 1
 * draws it closed and what 2 draws it open, and either way the adapter's state tag is updated to
 * match.
 */
package com.qihoo.tvstore.autoboot;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.qihoo.tvstore.R;

class StateHandler extends Handler {

    final AutoRunAdapter owner;

    StateHandler(AutoRunAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast comes before the switch, so every message must carry a TextView, even one with
        // an unknown what.
        TextView stateView = (TextView) msg.obj;
        switch (msg.what) {
            case 1:
                stateView.setText(owner.context.getString(R.string.auto_run_root_state_close));
                stateView.setTextColor(owner.context.getResources().getColor(R.color.color_8b8b8b));
                stateView.setBackgroundResource(R.drawable.auto_run_state_close);
                owner.setStateTag(stateView, false);
                break;
            case 2:
                stateView.setText(owner.context.getString(R.string.auto_run_root_state_open));
                stateView.setTextColor(Color.WHITE);
                stateView.setBackgroundResource(R.drawable.auto_run_state_open);
                owner.setStateTag(stateView, true);
                break;
            default:
                break;
        }
        // A focused view keeps the selected look whatever its state, replacing the color and
        // background just set.
        if (stateView.isFocused()) {
            stateView.setTextColor(Color.WHITE);
            stateView.setBackgroundResource(R.drawable.auto_run_state_selected);
        }
        // The adapter's enabled flag is set back to true after any message, unknown what values
        // included.
        owner.enabled = true;
        super.handleMessage(msg);
    }
}

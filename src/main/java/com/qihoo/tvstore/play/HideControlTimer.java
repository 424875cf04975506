package com.qihoo.tvstore.play;

import android.os.CountDownTimer;
import android.widget.Button;

import com.qihoo.tvstore.R;

/**
 * Counts down on the resume dialog's continue button; when the time is up, playback continues
 * from the record as if the button had been pressed.
 */
class HideControlTimer extends CountDownTimer {
    final PlayerActivity activity;

    HideControlTimer(PlayerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    private Button continueButton() {
        return activity.historyDialogView == null ? null
                : (Button) activity.historyDialogView.findViewById(R.id.dialog_alert_cancel_btn);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Button button = continueButton();
        if (button != null) {
            button.setText("继续播放(" + ((millisUntilFinished + 999) / 1000) + ")");
        }
    }

    @Override
    public void onFinish() {
        Button button = continueButton();
        if (button != null) {
            button.performClick();
        }
    }
}

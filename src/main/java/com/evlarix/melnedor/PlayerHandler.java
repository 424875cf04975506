/*
 * Runs GMediaPlayer's delayed and periodic work on the looper of the thread that built the player,
 * switching on the literal codes that GMediaPlayer's MSG_* constants name. Message 1 tells
 * OnGetTimeListener the duration is known, or schedules message 4 a second later while the total
 * is still 0; message 4 probes durations natively and notifies. Message 2 installs the fallback
 * error listener and reports prepared in the Paused state. Message 3 reports position changes and
 * runs a delayed seek.
 */
package com.evlarix.melnedor;

import android.os.Handler;
import android.os.Message;

import com.melnedor.tvbox.utils.Logger;

class PlayerHandler extends Handler {
    final GMediaPlayer mediaPlayer;

    PlayerHandler(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // MSG_GET_TIMED; nothing happens without an OnGetTimeListener.
            case 1: {
                if (mediaPlayer.mOnGetTimeListener != null) {
                    Logger.debug("GMediaPlayer", "handleMessage()----->获取视频信息成功！");
                    if (mediaPlayer.mVideoInfo != null) {

                        Logger.debug("GMediaPlayer", "视频总时长为----->"
                                + mediaPlayer.mVideoInfo.getDuration());
                        // A zero total defers the callback: any pending message 4 is replaced by
                        // one due in 1000 ms, which probes and notifies.
                        if (mediaPlayer.mVideoInfo.getDuration() == 0) {
                            mediaPlayer.mHandler
                                    .removeMessages(4);
                            mediaPlayer.mHandler.sendEmptyMessageDelayed(
                                    4, 1000);
                            return;
                        } else {
                            mediaPlayer.mHandler
                                    .removeMessages(4);
                        }
                    } else {
                        // Plain URL playback: notify straight away, with mVideoDuration only
                        // logged.
                        Logger.debug("GMediaPlayer", "视频时长总长度----->"
                                + mediaPlayer.mVideoDuration);
                    }
                    mediaPlayer.mOnGetTimeListener.onGetTime();
                }
                break;
            }
            // MSG_CHECK_HW_DECODING: installs MyOnErrorListener on the current player, pauses it
            // while checking or else marks software decoding, then reports prepared with mStates
            // Paused so start() is accepted.
            case 2: {
                mediaPlayer.mAOSPMediaPlayer
                        .setOnErrorListener(mediaPlayer.myOnErrorListener);
                if (mediaPlayer.isCheckHardwareDecoding) {
                    if (mediaPlayer.mAOSPMediaPlayer.isPlaying()) {
                        mediaPlayer.mAOSPMediaPlayer.pause();
                    }
                } else {
                    mediaPlayer.isHardwareDecoding = false;
                }
                if (mediaPlayer.mSurfaceHolder != null) {
                    mediaPlayer.setDisplay(mediaPlayer.mSurfaceHolder);
                }

                if (mediaPlayer.isFirstGetDuration) {
                    mediaPlayer.isFirstGetDuration = false;
                    mediaPlayer.setVideoDuration();
                }
                mediaPlayer.mStates = States.Paused;
                Logger.debug("mStates",
                        "mhandler_check----->"
                                + mediaPlayer.mStates);
                if (mediaPlayer.mOnPreparedListener != null) {
                    mediaPlayer.mOnPreparedListener.onPrepared(mediaPlayer);
                }
                break;
            }
            // MSG_POSITON_TIMER_TICK: reports the position only when it differs from the last one
            // sent, and mLastPostion updates only when a listener is set.
            case 3: {
                int pos = mediaPlayer.mLastPostion;
                try {
                    pos = mediaPlayer.getCurrentPosition();
                    if (pos != mediaPlayer.mLastPostion) {
                        if (mediaPlayer.mOnPositionChangeListener != null) {
                            mediaPlayer.mOnPositionChangeListener
                                    .onPlayPositionChanged(mediaPlayer, pos);
                            mediaPlayer.mLastPostion = pos;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Delayed seek: delaySeekTo at 0 ms and again at 600 ms makes the first tick after
                // 1600 ms seek to the second target. The fields are cleared even when seekTo
                // throws, so a failed seek is not retried.
                if (mediaPlayer.mLastSeekActionTime != 0) {
                    if (System.currentTimeMillis()
                            - mediaPlayer.mLastSeekActionTime > 1000) {

                        Logger.debug("GMediaPlayer", "处理seek");
                        try {
                            mediaPlayer.seekTo(mediaPlayer.mLastSeekPostion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.info("GMediaPlayer",
                                "DelaySeekTo  mLastSeekActionTime = "
                                        + mediaPlayer.mLastSeekActionTime
                                        + "mLastSeekPostion="
                                        + mediaPlayer.mLastSeekPostion);

                        mediaPlayer.mLastSeekPostion = 0;
                        mediaPlayer.mLastSeekActionTime = 0;
                    }
                }
                break;
            }
            // MSG_GET_DURATION: scheduled only by message 1 while a listener was set; notifies
            // even if the probe left the total at 0.
            case 4: {
                mediaPlayer.getVideoDurationFromNative();
                mediaPlayer.mOnGetTimeListener.onGetTime();
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Wraps an inflated FrameLayout in this RelativeLayout and drives three child views found by id in
 * it: a halo image, a centre circle image and a percent text. The layout is inflated and the
 * children are looked up once, in the constructor, and later calls act on those stored references.
 * Callers show, hide, animate or stop the halo, while setFreeMemPercent picks the circle drawable
 * from the percent band and the v2Mode flag, then writes the percent text.
 */
package com.qihoo.tvstore.opti.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

/**
 * ProcessBallView
 * 进程球界面控件，包括进程球的光晕大圆圈View,中间的实心小圆圈View以及可用内存占比TextView
 */

public class ProcessBallView extends RelativeLayout {

    private FrameLayout contentView;

    private ImageView haloImage;

    private ImageView circleImage;

    private TextView memPercentText;

    /**
     * Chooses the _v2 drawable set; circleDrawableFor reads it on each call, so it must be set
     * before setFreeMemPercent for the circle to follow it.
     */
    private boolean v2Mode = false;
    private LayoutInflater inflater;

    public void setV2Mode(boolean v2Mode) {
        this.v2Mode = v2Mode;
    }

    public ProcessBallView(Context context, int layoutResId) {
        super(context);
        inflateContent(context, layoutResId);
    }

    private void inflateContent(Context context, int layoutResId) {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's own root layout params are dropped and the
        // params below decide its size.
        contentView = (FrameLayout) inflater.inflate(layoutResId, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(contentView, params);
        bindViews();
    }

    private void bindViews() {
        if (null != contentView) {
            haloImage = (ImageView) contentView.findViewById(R.id.opti_process_ball_halo);
            circleImage = (ImageView) contentView.findViewById(R.id.opti_process_ball_circle);
            memPercentText = (TextView) contentView.findViewById(R.id.opti_process_ball_freeMemPercent);

            if (v2Mode) {
                haloImage.setImageResource(R.drawable.opti_process_ball_circle_1_v2);
            }
        }
    }

    /**
     * Takes a View visibility constant; does nothing when the halo id was not found in the layout.
     */
    public void setHaloVisibility(int visibility) {
        if (null != haloImage) {
            haloImage.setVisibility(visibility);
        }
    }

    /**
     * startHaloAnimation
     * 开始进程球光晕大圆圈的动画
     */
    public void startHaloAnimation(Animation animation) {
        // A null animation is ignored rather than clearing a running one.
        if (null != haloImage && null != animation) {
            haloImage.startAnimation(animation);
        }
    }

    /**
     * stopHaloAnimation
     * 停止进程球光晕大圆圈的动画
     */
    public void stopHaloAnimation() {
        if (null != haloImage) {
            haloImage.clearAnimation();
        }
    }

    /**
     * setFreeMemPercent
     * 设置可用内存占比文字，并按占比设置中间的实心小圆圈图片
     */
    public void setFreeMemPercent(int percent) {
        updateCircleImage(percent);
        if (null != memPercentText) {

        }
        memPercentText.setText(percent + "%");
    }

    private void updateCircleImage(int percent) {
        if (null != circleImage) {
            int drawableResId = circleDrawableFor(percent);
            circleImage.setImageResource(drawableResId);
        }
    }

    /**
     * Bands are 0–49, 50–69 and 70–99; for example 60 gives circle_2 (or circle_2_v2), while 100
     * or a negative value falls back to circle_1 (or circle_1_v2).
     */
    private int circleDrawableFor(int percent) {
        // 0-50%、50-70%、70-100%分别对应不同的圆圈图片，其余取第一种
        int defaultImage = R.drawable.opti_process_ball_circle_1_v2;
        if (percent >= 0 && percent < 50) {
            if (!v2Mode) {
                defaultImage = R.drawable.opti_process_ball_circle_1;
            }
        } else if (percent >= 50 && percent < 70) {

            defaultImage = v2Mode ? R.drawable.opti_process_ball_circle_2_v2 : R.drawable.opti_process_ball_circle_2;

        } else if (percent >= 70 && percent < 100) {
            defaultImage = v2Mode ? R.drawable.opti_process_ball_circle_3_v2 : R.drawable.opti_process_ball_circle_3;
        } else {
            if (!v2Mode) {
                defaultImage = R.drawable.opti_process_ball_circle_1;
            }
        }

        return defaultImage;
    }
}

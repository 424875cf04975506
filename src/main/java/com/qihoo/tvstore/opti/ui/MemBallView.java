/*
 * Builds a memory ball widget by inflating a layout chosen by the caller into a centered,
 * full-size child and looking up its halo image, circle image and percent text by id. Callers then
 * drive it through the halo visibility and animation methods and through setPercent, which swaps
 * the circle drawable by range and shows the number with a percent sign. The halo and circle
 * methods do nothing when their view was not found.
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

public class MemBallView extends RelativeLayout {
    private FrameLayout contentView;
    private ImageView haloView;
    private ImageView circleView;
    private TextView percentView;
    private LayoutInflater inflater;

    public MemBallView(Context context, int layoutId) {
        super(context);
        inflateLayout(context, layoutId);
    }

    private void inflateLayout(Context context, int layoutId) {
        inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root must be a FrameLayout, and the params
        // built below replace its own root layout params.
        contentView = (FrameLayout) inflater.inflate(layoutId, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(contentView, params);

        bindViews();
    }

    private void bindViews() {
        // An id missing from the layout leaves its field null, and the halo and circle methods
        // check for that.
        if (contentView != null) {
            haloView = (ImageView) contentView.findViewById(R.id.opti_process_ball_halo);
            circleView = (ImageView) contentView.findViewById(R.id.opti_process_ball_circle);
            percentView = (TextView) contentView.findViewById(R.id.opti_process_ball_freeMemPercent);
        }
    }

    public void setHaloVisibility(int visibility) {
        if (haloView != null) {
            haloView.setVisibility(visibility);
        }
    }

    public void startHaloAnimation(Animation animation) {
        if (haloView != null && animation != null) {
            haloView.startAnimation(animation);
        }
    }

    public void clearHaloAnimation() {
        if (haloView != null) {
            haloView.clearAnimation();
        }
    }

    /**
     * Updates the circle image first, then the label, so 42 shows "42%".
     */
    public void setPercent(int percent) {
        updateCircle(percent);

        percentView.setText(String.valueOf(percent) + "%");
    }

    private void updateCircle(int percent) {
        if (circleView != null) {
            int resId = circleResForPercent(percent);
            circleView.setImageResource(resId);
        }
    }

    /**
     * Below 50, negatives included, gives circle_1; 50 to 69 gives circle_2; 70 to 99 gives
     * circle_3; 100 or more matches no branch and keeps the circle_1 default. For example, 65
     * gives circle_2 and 100 gives circle_1.
     */
    private int circleResForPercent(int percent) {
        int resId = R.drawable.opti_process_ball_circle_1;

        if (percent < 0 || (percent >= 0 && percent < 50)) {
            resId = R.drawable.opti_process_ball_circle_1;
        } else if (percent >= 50 && percent < 70) {
            resId = R.drawable.opti_process_ball_circle_2;
        } else if (percent >= 70 && percent < 100) {
            resId = R.drawable.opti_process_ball_circle_3;
        }
        return resId;
    }
}

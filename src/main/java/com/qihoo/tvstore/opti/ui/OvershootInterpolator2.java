/*
 * Timing curve that plays a scaled overshoot shape over the first half of the animation and
 * returns the input unchanged in the second half.
 */
package com.qihoo.tvstore.opti.ui;

import android.view.animation.Interpolator;

public class OvershootInterpolator2 implements Interpolator {
    private final float factor;

    public OvershootInterpolator2() {
        factor = 3;
    }

    public OvershootInterpolator2(float tension) {
        // Tension is multiplied by 1.5, so the no-argument default of 3 equals a tension of 2.
        factor = tension * 1.5f;
    }

    private static float overshoot(float t, float tension) {
        return t * t * ((tension + 1) * t - tension);
    }

    @Override
    public float getInterpolation(float input) {
        // With factor 3, input 0.25 gives 0.5 * 0.25 * (2 - 3) = -0.125, a dip below zero. As
        // input nears 0.5, the result nears 0.5, so the two halves meet without a jump.
        if (input < 0.5f) {
            return 0.5f * overshoot(2 * input, factor);
        } else {
            return input;
        }
    }
}

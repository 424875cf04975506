/*
 * Maps animation progress so the first half follows a cubic curve that dips below zero before
 * rising to 0.5, and the second half returns the input unchanged.
 */
package com.qihoo.tvstore.opti.ui;

import android.view.animation.Interpolator;

/**
 *继承自Interpolator(插值器)
 *前半段使用带张力系数的曲线，产生拉扯感；后半段保持线性。
 */

public class TensionInterpolator implements Interpolator {

    private final float tension;

    //默认张力系数为3.0
    public TensionInterpolator() {
        tension = (3.0f);
    }

    public TensionInterpolator(float tension) {
        //传入的系数放大1.5倍
        this.tension = (tension * 1.5f);
    }

    private static float tensionCurve(float t, float tension) {
        return t * t * ((tension + 1) * t - tension);
    }

    @Override
    public float getInterpolation(float t) {
        // With tension 3, t=0.25 gives 0.5*(0.25*(4*0.5-3)) = -0.125; at t=0.5 the curve returns
        // 0.5, so both halves meet.
        return t < 0.5 ? 0.5f * tensionCurve(t * 2f, tension) : t;
    }
}

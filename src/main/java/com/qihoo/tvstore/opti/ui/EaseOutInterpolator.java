/*
 * Animation curve that dips below zero and speeds up over the first half of the input, then runs
 * linearly.
 */
package com.qihoo.tvstore.opti.ui;

import android.view.animation.Interpolator;

public class EaseOutInterpolator implements Interpolator
{
  private final float tension;
  
  public EaseOutInterpolator()
  {
    this.tension = 3.0F;
  }
  
  public EaseOutInterpolator(float paramFloat)
  {
    this.tension = (1.5F * paramFloat);
  }
  
  private static float ease(float paramFloat1, float paramFloat2)
  {
    return paramFloat1 * paramFloat1 * ((1.0F + paramFloat2) * paramFloat1 - paramFloat2);
  }
  
  @Override
  public float getInterpolation(float paramFloat)
  {
    // Both branches give 0.5 at input 0.5. With tension 3, an input of 0.25 gives 0.5 × 0.25 × (4
    // × 0.5 − 3) = −0.125.
    if (paramFloat < 0.5F) {
      return 0.5F * ease(2.0F * paramFloat, this.tension);
    }
    return paramFloat;
  }
}

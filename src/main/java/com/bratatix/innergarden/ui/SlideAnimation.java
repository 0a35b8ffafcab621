/*
 * Moves a motion target along a LinearCurve from a start value to start plus delta, pushing each
 * curve value to the target; onFloat returns true until the curve is finished.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.anim.LinearCurve;
import com.bratatix.innergarden.util.motion.MotionListener;

class SlideAnimation
  implements FloatListener
{
  final MainScreenBuilder builder;
  protected MotionListener target;
  private LinearCurve curve;

  SlideAnimation(MainScreenBuilder builder, MotionListener target, float delta)
  {
    // Starts from the target's current value: value 100 with delta -320 slides to -220.
    this(builder, target, target.getValue(), delta);
  }

  SlideAnimation(MainScreenBuilder builder, MotionListener target, float from, float delta)
  {
    this.builder = builder;
    this.target = target;
    this.curve = new LinearCurve(from, from + delta, 0.15F);
  }

  @Override
  public boolean onFloat(float value)
  {
    this.curve.onFloat(value);
    this.target.onValue(this.curve.getValue());
    return !this.curve.isFinished();
  }
}

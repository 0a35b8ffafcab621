/*
 * Classifies accelerometer samples as shakes by comparing each three-axis sample with the previous
 * one. The absolute z change feeds a vertical ShakeDetector and the x/y change magnitude feeds a
 * horizontal one. The vertical check runs first and takes priority, and a hit on either detector
 * resets the other.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.util.logging.LogFacade;

final class ShakeClassifier
{
  private ShakeDetector horizontal = new ShakeDetector(3);
  private float[] lastAccel;
  private ShakeDetector vertical = new ShakeDetector(3);
  
  public ShakeClassifier()
  {
    // Starts at zero, so the first sample's changes equal its raw readings.
    float[] arrayOfFloat = new float[3];
    this.lastAccel = arrayOfFloat;
  }
  
  // returns 2 for a vertical shake, 1 for a horizontal one, 0 for none
  public final int classify(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    int i = 2;
    float f1 = paramFloat1 - this.lastAccel[0];
    float f2 = paramFloat2 - this.lastAccel[1];
    float f3 = paramFloat3 - this.lastAccel[2];
    this.lastAccel[0] = paramFloat1;
    this.lastAccel[1] = paramFloat2;
    this.lastAccel[2] = paramFloat3;
    if (this.vertical.onAcceleration(Math.abs(f3)))
    {
      if (LogFacade.isLoggable(9, 2)) {
        LogFacade.log(9, 2, "VERTICAL SHAKE detected!");
      }
      this.horizontal.reset();
    }
    else if (this.horizontal.onAcceleration((float)Math.sqrt(f1 * f1 + f2 * f2)))
    {
      if (LogFacade.isLoggable(9, 2)) {
        LogFacade.log(9, 2, "HORIZONTAL SHAKE detected!");
      }
      this.vertical.reset();
      i = 1;
    }
    else
    {
      i = 0;
    }
    return i;
  }
}

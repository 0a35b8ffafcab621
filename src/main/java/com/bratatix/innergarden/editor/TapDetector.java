/*
 * Detects taps on pointer 0. A DOWN less than 350 ms after, and less than
 * TouchDispatcher.sevenDpSquared away from, the last recorded DOWN fires the double-tap flag and
 * cancels the hold timer. Otherwise the DOWN's time and position are recorded. A quick UP after
 * that DOWN starts HoldTimerListener on the game's aiSecondary, which fires the single-tap flag
 * after 350 ms unless a second DOWN cancels it first. Every method returns false, so a
 * TouchListenerGroup keeps passing events to later listeners.
 */
package com.bratatix.innergarden.editor;

import android.view.ViewConfiguration;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

final class TapDetector
  implements PointerListener
{
  /**
   * 90% of the platform long-press timeout, truncated: a 500 ms timeout gives 450.
   */
  private static final int LONG_PRESS_TIMEOUT = (int)(0.9F * ViewConfiguration.getLongPressTimeout());
  /**
   * Package-visible so HoldTimerListener can fire it.
   */
  BoolFlag singleTapAction;
  private BoolFlag doubleTapAction;
  int holdMillis;
  private FloatListener holdListener;
  /**
   * Time of the last first-tap DOWN. Zero means no tap is pending.
   */
  long lastTapTime;
  private float lastX;
  private float lastY;
  
  public TapDetector(BoolFlag paramBoolFlag1, BoolFlag paramBoolFlag2)
  {
    this.holdListener = new HoldTimerListener(this);
    this.doubleTapAction = paramBoolFlag1;
    this.singleTapAction = paramBoolFlag2;
  }
  
  @Override
  public final boolean onDown(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    if (paramInt == 0)
    {
      float f1 = paramFloat1 - this.lastX;
      float f2 = paramFloat2 - this.lastY;
      float f3 = f1 * f1 + f2 * f2;
      // f3 is the squared distance, so it is compared with a squared threshold. Offsets of 3 and 4
      // px give 25.
      if ((paramLong - this.lastTapTime < 350L) && (f3 < TouchDispatcher.sevenDpSquared))
      {
        if (LogFacade.isLoggable(9, 3)) {
          LogFacade.log(9, 3, "two taps " + (paramLong - this.lastTapTime) + " ms and " + Math.sqrt(f3) + " px apart");
        }
        if (LogFacade.isLoggable(9, 3)) {
          LogFacade.log(9, 3, "DOUBLE TAP");
        }
        this.doubleTapAction.isSet();
        // Zeroing lastTapTime makes the next DOWN start a new pair and stops onUp from starting
        // the timer for this second tap.
        this.lastTapTime = 0L;
        Game.getInstance().aiSecondary.remove(this.holdListener);
      }
      else
      {
        if (LogFacade.isLoggable(9, 3)) {
          LogFacade.log(9, 3, "double tap: initial DOWN");
        }
        this.lastTapTime = paramLong;
        this.lastX = paramFloat1;
        this.lastY = paramFloat2;
      }
    }
    return false;
  }
  
  @Override
  public final boolean onMove(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    return false;
  }
  
  @Override
  public final boolean onUp(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    // a quick release starts the timer that waits for a possible second tap
    if ((paramInt == 0) && (this.lastTapTime != 0L) && (paramLong - this.lastTapTime < LONG_PRESS_TIMEOUT))
    {
      // The count restarts from zero each time the timer is added.
      this.holdMillis = 0;
      Game.getInstance().aiSecondary.add(this.holdListener);
    }
    return false;
  }
}

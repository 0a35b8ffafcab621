/*
 * Tick handler for a TapDetector's hold timer. It adds each tick's value, times 1000, to
 * holdMillis, and once the total exceeds 350 it fires the single-tap flag, zeroes lastTapTime and
 * returns false instead of true.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.util.logging.LogFacade;

final class HoldTimerListener
  implements FloatListener
{
  final TapDetector owner;
  
  HoldTimerListener(TapDetector paramTapDetector)
  {
    this.owner = paramTapDetector;
  }
  
  @Override
  public final boolean onFloat(float paramFloat)
  {
    // Ticks of 0.025 add 25 each, so the total reaches 350 on the 14th tick but passes it only on
    // the 15th.
    this.owner.holdMillis = ((int)(this.owner.holdMillis + 1000.0F * paramFloat));
    if (this.owner.holdMillis > 350)
    {
      // no second tap came in time, so this was a single tap
      if (LogFacade.isLoggable(9, 3)) {
        LogFacade.log(9, 3, "SINGLE TAP");
      }
      this.owner.singleTapAction.isSet();
      this.owner.lastTapTime = 0L;
      return false;
    }
    return true;
  }
}

/*
 * Matcher that adds a ScreenSwitchAnimation to the game's aiSecondary, sliding the strip one page
 * width left from its current value; when that slide ends the menu switches to the HUD screen.
 * Returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.util.motion.MotionListener;

final class TutorialFinishHandler
  implements Matcher
{
  final TutorialScreenFactory factory;
  final PanelLayout strip;
  final int pageWidth;

  TutorialFinishHandler(TutorialScreenFactory factory, PanelLayout strip, int pageWidth)
  {
    this.factory = factory;
    this.strip = strip;
    this.pageWidth = pageWidth;
  }

  @Override
  public final boolean matches(Object value)
  {
    Game.getInstance().aiSecondary.add(new ScreenSwitchAnimation(this.factory, (MotionListener)this.strip.getButtonModel(), -this.pageWidth));
    return true;
  }
}

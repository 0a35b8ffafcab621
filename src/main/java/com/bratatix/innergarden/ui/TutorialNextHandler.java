/*
 * Matcher that adds a SlideAnimation to the game's aiSecondary, moving the strip one page width
 * left starting from the strip layout's x rather than its current value. With x 0 and page width
 * 320 it slides from 0 to -320.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.util.motion.MotionListener;

final class TutorialNextHandler
  implements Matcher
{
  final TutorialScreenFactory factory;
  final PanelLayout strip;
  final Bounds stripBounds;
  final int pageWidth;

  TutorialNextHandler(TutorialScreenFactory factory, PanelLayout strip, Bounds stripBounds, int pageWidth)
  {
    this.factory = factory;
    this.strip = strip;
    this.stripBounds = stripBounds;
    this.pageWidth = pageWidth;
  }

  @Override
  public final boolean matches(Object value)
  {
    Game.getInstance().aiSecondary.add(new SlideAnimation(this.factory.builder, (MotionListener)this.strip.getButtonModel(), this.stripBounds.x, -this.pageWidth));
    return true;
  }
}

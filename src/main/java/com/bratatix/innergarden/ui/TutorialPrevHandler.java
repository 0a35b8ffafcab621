/*
 * Matcher that slides the strip one page width left, starting one page width before the strip
 * layout's x, via a SlideAnimation on the game's aiSecondary. With x 0 and width 320 it slides
 * from -320 to -640.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.util.motion.MotionListener;

final class TutorialPrevHandler
  implements Matcher
{
  final TutorialScreenFactory factory;
  final PanelLayout strip;
  final Bounds stripBounds;
  final int pageWidth;

  TutorialPrevHandler(TutorialScreenFactory factory, PanelLayout strip, Bounds stripBounds, int pageWidth)
  {
    this.factory = factory;
    this.strip = strip;
    this.stripBounds = stripBounds;
    this.pageWidth = pageWidth;
  }

  @Override
  public final boolean matches(Object value)
  {
    Game.getInstance().aiSecondary.add(new SlideAnimation(this.factory.builder, (MotionListener)this.strip.getButtonModel(), this.stripBounds.x - this.pageWidth * 1, -this.pageWidth));
    return true;
  }
}

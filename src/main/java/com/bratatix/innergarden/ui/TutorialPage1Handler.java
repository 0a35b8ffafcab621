/*
 * Matcher that slides the strip one page width left, starting leadingPages + 1 page widths before
 * the strip layout's x, via a SlideAnimation on the game's aiSecondary. With x 0, two leading
 * pages and width 320 it slides from -960 to -1280.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.util.motion.MotionListener;

final class TutorialPage1Handler
  implements Matcher
{
  final TutorialScreenFactory factory;
  final PanelLayout strip;
  final Bounds stripBounds;
  final int leadingPages;
  final int pageWidth;

  TutorialPage1Handler(TutorialScreenFactory factory, PanelLayout strip, Bounds stripBounds, int leadingPages, int pageWidth)
  {
    this.factory = factory;
    this.strip = strip;
    this.stripBounds = stripBounds;
    this.leadingPages = leadingPages;
    this.pageWidth = pageWidth;
  }

  @Override
  public final boolean matches(Object value)
  {
    Game.getInstance().aiSecondary.add(new SlideAnimation(this.factory.builder, (MotionListener)this.strip.getButtonModel(), this.stripBounds.x - (this.leadingPages + 1) * this.pageWidth, -this.pageWidth));
    return true;
  }
}

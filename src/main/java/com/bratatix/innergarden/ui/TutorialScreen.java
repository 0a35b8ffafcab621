/*
 * Screen whose onEnter removes the "tutorial" screen from the game menu when active was set, and
 * otherwise moves the strip's button model back to the strip layout's x and y.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.motion.MotionListener;

final class TutorialScreen extends Screen
{
  final TutorialScreenFactory factory;
  final boolean active;
  final PanelLayout strip;
  final Bounds stripBounds;

  TutorialScreen(TutorialScreenFactory factory, PanelHost host, boolean active, PanelLayout strip, Bounds stripBounds)
  {
    super(host);
    this.factory = factory;
    this.active = active;
    this.strip = strip;
    this.stripBounds = stripBounds;
  }

  @Override
  public final void onEnter()
  {
    if (this.active)
    {
      Game.getInstance().menu.removeScreen("tutorial");
      return;
    }
    ((MotionListener)this.strip.getButtonModel()).onAxisValues(this.stripBounds.x, this.stripBounds.y);
  }
}

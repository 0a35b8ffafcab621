/*
 * Slide that, on the step where the inherited slide ends, pops every named entry from the map
 * reader and switches the menu to the HUD screen.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.motion.MotionListener;

final class ScreenSwitchAnimation extends SlideAnimation
{
  final TutorialScreenFactory factory;

  ScreenSwitchAnimation(TutorialScreenFactory factory, MotionListener target, float delta)
  {
    super(factory.builder, target, delta);
    this.factory = factory;
  }

  @Override
  public final boolean onFloat(float value)
  {
    // The parent returns true while running; the result stays in that convention.
    boolean finished = !super.onFloat(value);
    if (finished)
    {
      Game game = Game.getInstance();
      game.mapReader.popAllNamed();
      game.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
    }
    return !finished;
  }
}

/*
 * Forwards each position change to the map UI root: the position's x and y go to the root's button
 * model, cast to MotionListener, as axis values.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.layers.TransformListener;
import com.bratatix.innergarden.util.Vector2;
import com.bratatix.innergarden.util.motion.MotionListener;

final class MapClickHandler
  implements TransformListener
{
  final MapScreenFactory screenFactory;

  MapClickHandler(MapScreenFactory screenFactory)
  {
    this.screenFactory = screenFactory;
  }

  @Override
  public final void onPositionChanged(Vector2 position)
  {
    ((MotionListener)this.screenFactory.controller.root.getButtonModel()).onAxisValues(position.getX(), position.getY());
  }
}

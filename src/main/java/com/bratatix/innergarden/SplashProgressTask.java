/*
 * A render node that advances the panel's progress each time it is drawn. release does nothing,
 * and toString returns a fixed label plus the hash code.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

final class SplashProgressTask implements RenderNode {
  
  final GardenController owner;

  SplashProgressTask(final GardenController owner) {
    this.owner= owner;
  }

  @Override
  public final void release(GL11 gl)
  {
  }

  @Override
  public final void draw(GL11 gl)
  {
    Game.getInstance().panel.advance();
  }

  @Override
  public final String toString() {
    return "Zahrada.put_ProgressBar_on_splash_screen@" + hashCode();
  }
}

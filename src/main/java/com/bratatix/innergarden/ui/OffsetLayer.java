package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.FloatListenerList;
import com.bratatix.innergarden.Game;

import javax.microedition.khronos.opengles.GL11;

/**
 * Offsets the render of a layer by some amount in either or both axes. A value of null
 * indicates "do not offset in this axis."
 */
final class OffsetLayer implements Renderable {

  private Tween xAnimation, yAnimation;
  private boolean hidden;

  /**
   * Offset only horizontally.
   */
  public OffsetLayer(Tween xAnimation) {
    this.xAnimation = xAnimation;
    this.yAnimation = null;
  }

  public final void update() {
    FloatListenerList fll = Game.getInstance().aiState;
    if (xAnimation != null) fll.add(xAnimation);
    if (yAnimation != null) fll.add(yAnimation);
  }

  public final void draw(GL11 gl) {
    // This is cached so that drawOverlay pops exactly when draw pushed, even if a tween finishes
    // in between.
    hidden = isFinished();
    if (!hidden) {
      gl.glMatrixMode(GL11.GL_MODELVIEW);
      gl.glPushMatrix();
      gl.glTranslatef(
          xAnimation != null ? xAnimation.getValue() : 0.0f,
          yAnimation != null ? yAnimation.getValue() : 0.0f,
          0.0f
      );
    }
  }

  public final void drawOverlay(GL11 gl) {
    if (!hidden) {
      gl.glPopMatrix();
    }
  }

  @Override
  public final boolean isFinished() {
    // If both axes are null this counts as finished, so such a layer never offsets.
    return (xAnimation == null || xAnimation.isFinished())
        && (yAnimation == null || yAnimation.isFinished());
  }
}

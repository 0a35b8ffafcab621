/*
 * Scales the GL colour used by whatever is drawn between draw and drawOverlay by the tween's
 * value, then restores it. draw saves the current colour and drawOverlay puts it back, so draw
 * must run first.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;

import javax.microedition.khronos.opengles.GL11;

final class AlphaFadeRenderable
  implements Renderable
{
  private float[] savedColor;
  private boolean finished;
  private Tween tween;

  public AlphaFadeRenderable(Tween tween)
  {
    this.savedColor = new float[4];
    this.tween = tween;
  }

  @Override
  public final void update()
  {
    Game.getInstance().aiState.add(this.tween);
  }

  @Override
  public final void draw(GL11 gl)
  {
    // Cached so drawOverlay restores the colour only when this draw changed it, even if the tween
    // finishes in between.
    this.finished = this.tween.isFinished();
    if (!this.finished)
    {
      // 2816 is GL_CURRENT_COLOR
      gl.glGetFloatv(2816, this.savedColor, 0);
      float alpha = this.tween.getValue();
      // All channels are scaled: white at value 0.5 becomes (0.5, 0.5, 0.5, 0.5).
      gl.glColor4f(this.savedColor[0] * alpha, this.savedColor[1] * alpha, this.savedColor[2] * alpha, alpha * this.savedColor[3]);
    }
  }

  @Override
  public final void drawOverlay(GL11 gl)
  {
    if (!this.finished)
      gl.glColor4f(this.savedColor[0], this.savedColor[1], this.savedColor[2], this.savedColor[3]);
  }

  @Override
  public final boolean isFinished()
  {
    return this.tween.isFinished();
  }
}

/*
 * Runs a LinearCurve between two alpha values and, around a sprite draw, applies the current value
 * as an AlphaColor before the sprite and an AlphaColor at 1.0 after it. The constructor sets the
 * curve range, attach adds the curve to the game's aiState, and isFinished reports the curve's own
 * state.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.anim.LinearCurve;
import com.bratatix.innergarden.render.AlphaColor;

final class FadeStep implements Step {
   final EffectScheduler scheduler;
   private LinearCurve color;
   private AlphaColor alphaMesh;
   private AlphaColor colorMesh;
   private final float startAlpha;
   private final float endAlpha;
   private final float duration;

   public FadeStep(EffectScheduler scheduler, float startAlpha, float endAlpha, float duration) {
      this.scheduler = scheduler;
      // The curve is created empty and given its real range by start(), so calling start again
      // re-applies the same start, end and duration.
      this.color = new LinearCurve(0.0F, 0.0F, 0.0F);
      this.alphaMesh = new AlphaColor(1.0F);
      this.colorMesh = new AlphaColor(1.0F);
      this.startAlpha = startAlpha;
      this.endAlpha = endAlpha;
      this.duration = duration;
      this.start();
   }

   @Override
   public final void start() {
      this.color.setRange(this.startAlpha, this.endAlpha, this.duration);
   }

   @Override
   public final void attach() {
      Game.getInstance().aiState.add(this.color);
   }

   @Override
   public final void draw(GL11 gl) {
      float value = this.color.getValue();
      this.alphaMesh.setAlpha(value);
      this.alphaMesh.draw(gl);
   }

   @Override
   public final void drawOverlay(GL11 gl) {
      this.colorMesh.draw(gl);
   }

   @Override
   public final boolean isFinished() {
      return this.color.isFinished();
   }
}

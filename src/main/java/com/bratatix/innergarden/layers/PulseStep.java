/*
 * Scales drawing about a pivot by a LinearCurve that goes from 1.3 down to 1.0 with duration 0.3.
 * draw applies the curve value as an equal x and y scale through a PivotScale, and drawOverlay
 * follows with a PopMatrix, so the scale surrounds only what is drawn between them.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.anim.LinearCurve;
import com.bratatix.innergarden.render.PivotScale;
import com.bratatix.innergarden.render.PopMatrix;

final class PulseStep implements Step {
   final EffectScheduler scheduler;
   private LinearCurve color;
   private PivotScale mesh;

   public PulseStep(EffectScheduler scheduler, float pivotX, float pivotY) {
      this.scheduler = scheduler;
      this.color = new LinearCurve(1.3F, 1.0F, 0.3F);
      this.mesh = new PivotScale(1.0F, 1.0F, 1.0F, pivotX, pivotY);
   }

   @Override
   public final void start() {
      // Sets the same range the constructor used.
      this.color.setRange(1.3F, 1.0F, 0.3F);
   }

   @Override
   public final void attach() {
      Game.getInstance().aiState.add(this.color);
   }

   @Override
   public final void draw(GL11 gl) {
      float value = this.color.getValue();
      this.mesh.setScale(value, value);
      this.mesh.draw(gl);
   }

   @Override
   public final void drawOverlay(GL11 gl) {
      (new PopMatrix()).draw(gl);
   }

   @Override
   public final boolean isFinished() {
      return this.color.isFinished();
   }
}

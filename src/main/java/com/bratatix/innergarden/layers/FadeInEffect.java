/*
 * Draws a sprite entry under a FadeStep whose curve runs from 1.0 to 0.25 with duration 0.5. When
 * the step finishes, it clears the effect and flags the entry finished so that the entry is
 * removed.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

final class FadeInEffect implements SpriteDrawable {
   final EffectScheduler scheduler;
   private SpriteLayerEntry item;
   private Step step;

   FadeInEffect(EffectScheduler scheduler, SpriteLayerEntry item) {
      this.scheduler = scheduler;
      this.item = item;
      this.step = new FadeStep(scheduler, 1.0F, 0.25F, 0.5F);
      this.step.attach();
   }

   @Override
   public final void draw(GL11 gl) {
      this.step.draw(gl);
      this.item.node.draw(gl);
      this.step.drawOverlay(gl);
      // Marking finished makes the next collect drop the entry.
      if(this.step.isFinished()) {
         this.item.effect = null;
         this.item.finished = true;
      }

   }

   @Override
   public final void release(GL11 gl) {
   }
}

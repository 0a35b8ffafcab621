/*
 * Draws a sprite entry under a FadeStep running from 0.25 to 1.0. The constructor's third argument
 * becomes the step's duration, so EffectScheduler's 0.5 and 0.1 give two speeds.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

final class FadeOutEffect implements SpriteDrawable {
   final EffectScheduler scheduler;
   private SpriteLayerEntry item;
   private Step step;

   FadeOutEffect(EffectScheduler scheduler, SpriteLayerEntry item, float endAlpha) {
      this.scheduler = scheduler;
      this.item = item;
      this.step = new FadeStep(scheduler, 0.25F, 1.0F, endAlpha);
      this.step.attach();
   }

   @Override
   public final void draw(GL11 gl) {
      this.step.draw(gl);
      this.item.node.draw(gl);
      this.step.drawOverlay(gl);
      // Only the effect is cleared; the entry stays, so its plain node is drawn afterwards.
      if(this.step.isFinished()) {
         this.item.effect = null;
      }

   }

   @Override
   public final void release(GL11 gl) {
   }
}

/*
 * Briefly scales a sprite entry about its own x and y using a PulseStep, drawing the node between
 * the step's scale and its overlay. The step is started and attached on construction, and the
 * entry drops the effect once the step's curve finishes.
 */
package com.bratatix.innergarden.layers;

import java.util.Objects;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.SpriteInstance;

final class PulseEffect implements SpriteDrawable {
   private TexturedSprite overlay;
   final EffectScheduler scheduler;
   private SpriteLayerEntry item;
   private Step step;

   public PulseEffect(EffectScheduler scheduler, SpriteLayerEntry item) {
      this.scheduler = scheduler;
      this.item = item;
      SpriteInstance inst = this.item.instance;
      // requireNonNull throws NullPointerException at construction if no scheduler is given.
      this.step = new PulseStep(Objects.requireNonNull(scheduler), inst.x, inst.y);
      this.step.start();
      this.step.attach();
   }

   @Override
   public final void draw(GL11 gl) {
      SpriteInstance inst = this.item.instance;
      this.step.draw(gl);
      this.item.node.draw(gl);
      this.step.drawOverlay(gl);
      if(this.step.isFinished()) {
         // Once finished the entry drops this effect and release frees the overlay when one is
         // set.
         this.item.effect = null;
         this.release(gl);
      }

   }

   @Override
   public final void release(GL11 gl) {
      if(this.overlay != null) {
         this.overlay.release(gl);
      }

   }
}

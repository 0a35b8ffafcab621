package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.anim.LinearCurve;

final class MoveEffect implements FloatListener, SpriteDrawable {
   final EffectScheduler scheduler;
   private float elapsed;
   private SpriteListener source;
   private SpriteLayerEntry item;
   private LinearCurve fromPoint;
   private LinearCurve toPoint;

   MoveEffect(EffectScheduler scheduler, SpriteListener source, SpriteLayerEntry item, int fromX, int toX, int fromY, int toY) {
      this.scheduler = scheduler;
      this.elapsed = 0.0F;
      this.source = source;
      this.item = item;
      // Both curves run over 0.2, the same cutoff onFloat uses.
      this.fromPoint = new LinearCurve((float)fromX, (float)fromY, 0.2F);
      this.toPoint = new LinearCurve((float)toX, (float)toY, 0.2F);
      Game.getInstance().aiState.add(this);
   }

   /**
    * The curves are advanced here instead of being registered themselves; returns true while
    * elapsed is at most 0.2.
    */
   @Override
   public final boolean onFloat(float delta) {
      this.fromPoint.onFloat(delta);
      this.toPoint.onFloat(delta);
      this.elapsed += delta;
      return !(this.elapsed > 0.2F);
   }

   @Override
   public final void draw(GL11 gl) {
      // The cast truncates toward zero, so 12.9 becomes 12.
      this.item.instance.x = (int)this.fromPoint.getValue();
      this.item.instance.y = (int)this.toPoint.getValue();
      // The source is updated with the new position before the sprite is drawn.
      this.source.onSpriteUpdated(gl, this.item.instance);
      this.item.node.draw(gl);
      if(this.fromPoint.isFinished() && this.toPoint.isFinished()) {
         this.item.effect = null;
      }

   }

   @Override
   public final void release(GL11 gl) {
   }
}

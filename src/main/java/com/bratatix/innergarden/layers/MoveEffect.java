/*
 * Animates a sprite instance from one position to another with two LinearCurves of duration 0.2.
 * On each draw it writes the truncated positions into the instance and notifies the move source.
 * It registers itself in the game's aiState, where onFloat advances both curves.
 */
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
   private LinearCurve xCurve;
   private LinearCurve yCurve;

   MoveEffect(EffectScheduler scheduler, SpriteListener source, SpriteLayerEntry item, int fromX, int fromY, int toX, int toY) {
      this.scheduler = scheduler;
      this.elapsed = 0.0F;
      this.source = source;
      this.item = item;
      this.xCurve = new LinearCurve((float)fromX, (float)toX, 0.2F);
      this.yCurve = new LinearCurve((float)fromY, (float)toY, 0.2F);
      Game.getInstance().aiState.add(this);
   }

   @Override
   public final boolean onFloat(float delta) {
      this.xCurve.onFloat(delta);
      this.yCurve.onFloat(delta);
      this.elapsed += delta;
      // elapsed accumulates the deltas: after 0.15 and 0.15 it is 0.3, which is past 0.2, so false
      // is returned; up to and including 0.2 the method returns true.
      return !(this.elapsed > 0.2F);
   }

   @Override
   public final void draw(GL11 gl) {
      // The int cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
      this.item.instance.x = (int)this.xCurve.getValue();
      this.item.instance.y = (int)this.yCurve.getValue();
      this.source.onSpriteUpdated(gl, this.item.instance);
      this.item.node.draw(gl);
      if(this.xCurve.isFinished() && this.yCurve.isFinished()) {
         this.item.effect = null;
      }

   }

   @Override
   public final void release(GL11 gl) {
   }
}

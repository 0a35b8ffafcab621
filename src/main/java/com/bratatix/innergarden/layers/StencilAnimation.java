/*
 * A Tool that listens for position changes and translates its target by a depth-scaled offset from
 * a start point, reading depth from the owning StencilLayer.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.util.Vector2;

final class StencilAnimation extends Tool implements TransformListener {
   StencilLayer owner;
   private float x;
   private float y;
   private float startX;
   private float startY;

   @Override
   public final void onEnable() {
      super.onEnable();
   }

   @Override
   public final void onDisable() {
      super.onDisable();
   }

   @Override
   public final void onPositionChanged(Vector2 position) {
      this.x = position.getX();
      this.y = position.getY();
      // Offset from the start point is scaled by 100 / depth.
      float scale = 100.0F / (float)this.owner.depth;
      int newX = (int)(this.startX + (this.x - this.startX) * scale);
      int newY = (int)(this.startY + (this.y - this.startY) * scale);
      this.target.translateBy(newX, newY);
   }
}

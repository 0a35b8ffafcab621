/*
 * Base for a renderable viewport whose optional parts are set by subclasses through addComponent
 * and setDraggable. It turns values into screen offsets from the draggable's position. isOffscreen
 * compares the subclass's width and height with the game size, and densityScale derives a scale
 * from display density.
 */
package com.bratatix.innergarden.layers;

import android.util.DisplayMetrics;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.GlRenderable;

public abstract class ViewportSprite implements GlRenderable {
   protected StageProvider positionX;
   protected Dimensions dimensions;
   protected ZoomControl zoom;
   protected Draggable draggable;
   protected SelectionHighlight selection;

   protected final void addComponent(StageProvider stageProvider) {
      this.positionX = stageProvider;
   }

   protected final void addComponent(Dimensions dimensions) {
      this.dimensions = dimensions;
   }

   public final void setDraggable(Draggable draggable) {
      this.draggable = draggable;
   }

   protected final void addComponent(ZoomControl zoom) {
      this.zoom = zoom;
   }

   protected final void addComponent(SelectionHighlight selection) {
      this.selection = selection;
   }

   public final StageProvider getStageProvider() {
      return this.positionX;
   }

   public final Dimensions getAnchor() {
      return this.dimensions;
   }

   public final Draggable getDraggable() {
      return this.draggable;
   }

   public final ZoomControl getZoomControl() {
      return this.zoom;
   }

   public final SelectionHighlight getSelection() {
      return this.selection;
   }

   /**
    * The offset helpers read coordinate 0 or 1 of the draggable position: at position (30, 40),
    * offsetLeft(100) is 70 and offsetBottom(100) is 140. A draggable must be set first.
    */
   public final float offsetLeft(float value) {
      return -this.draggable.getPosition().getAt(0) + value;
   }

   public final float offsetTop(float value) {
      return -this.draggable.getPosition().getAt(1) + value;
   }

   public final float offsetRight(float value) {
      return this.draggable.getPosition().getAt(0) + value;
   }

   public final float offsetBottom(float value) {
      return this.draggable.getPosition().getAt(1) + value;
   }

   public final boolean isOffscreen() {
      Game game = Game.getInstance();
      boolean offscreen = false;
      // Without dimensions the test is strict, so a sprite exactly the size of the game is not
      // offscreen. With dimensions the limits grow: for example, a game of 800x480 and dimensions
      // of 100x60 give a limit of width 900 or height 510 or more.
      if(this.dimensions == null) {
         if(this.width() > game.width || this.height() > game.height) {
            offscreen = true;
         }
      } else if(this.width() >= game.width + this.dimensions.getWidth() || this.height() >= game.height + this.dimensions.getHeight() / 2) {
         offscreen = true;
      }

      return offscreen;
   }

   public abstract void update();

   public abstract int width();

   public abstract int height();

   // Horizontal density relative to 215 dpi, never below 1.
   public static float densityScale() {
      DisplayMetrics metrics = new DisplayMetrics();
      Game.getInstance().activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Example: an xdpi of 430 gives 2.0, while 160 gives about 0.74 and is raised to 1.0. The
      // metrics are queried anew on each call.
      return Math.max(1.0F, metrics.xdpi / 215.0F);
   }
}

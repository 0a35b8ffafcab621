/*
 * Holds the scale and drag offset shared by a scrollable layout's frame and hit area, and builds
 * both from the layout's frame. Offsets start at the bounds' top-left, so the initial translation
 * is zero. The two-argument constructor yields a plain DragTarget; the four-argument one yields a
 * ConstrainedDragBody clamped by ScrollLimits.
 */
package com.bratatix.innergarden.ui;

final class DragState implements LayoutState {

   /** linear scale factor */
   float scale;
   /** linear offset */
   float offsetX;
   /**
    * Like offsetX, starts at bounds.top; the offset minus the bounds' top-left is the translation
    * DraggableFrame draws.
    */
   float offsetY;

   /** objects that make it pretty */
   DraggableFrame view;
   private DraggableHitArea hitArea;

   /** objects that make it move pretty */
   ScrollLimits transform;

   public DragState(LayoutNode it, TouchMapper map) {
      this.owner = it;
      this.scale = 1.0f;
	  this.offsetX = it.bounds.left;
	  this.offsetY = it.bounds.top;
	  this.transform = new ScrollLimits(it.frame, it.bounds);
      
      this.view = new DraggableFrame(this, null, it.frame.left, it.frame.top, it.frame.width(), it.frame.height());
      this.hitArea = new DragTarget(this, it.frame.left, it.frame.top, it.frame.width(), it.frame.height(), map);
   }

   public DragState(LayoutNode it, BaseWidget bw, TouchMapper map, SelectionSource build) {
      this.owner = it;
      this.scale = 1.0f;
	  this.offsetX = it.bounds.left;
	  this.offsetY = it.bounds.top;
	  this.transform = new ScrollLimits(it.frame, it.bounds);
	  
      this.view = new DraggableFrame(this, bw, it.frame.left, it.frame.top, it.frame.width(), it.frame.height());
      this.hitArea = new ConstrainedDragBody(this, it.frame.left, it.frame.top, it.frame.width(), it.frame.height(), map, build);
   }

   /** screen to content coordinates: the drag translation is removed, then divided by scale */
   static float toLocalX(DragState s, float x) {
      // Example: scale 2, offsetX -50, bounds.left 0 and x 100 give (100 + 50) / 2 = 75.
      return 1.0f / s.scale * (x - (s.offsetX - (float) s.owner.bounds.left));
   }

   static float toLocalY(DragState s, float y) {
      return 1.0f / s.scale * (y - (s.offsetY - (float) s.owner.bounds.top));
   }

   /** accessors */
   @Override
   public final TouchTarget getHitArea() { return this.hitArea; }
   @Override
   public final Widget getView() { return this.view; }

   final LayoutNode owner;
}

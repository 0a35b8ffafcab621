/*
 * Draws a stage through a SimpleView and keeps a circular TriangleFan in its stencilBuffer group.
 * load draws the stage layers and adds a circle, render discards all circles before the view
 * renders, and unload unloads the view and adds a circle again. addStencil only warns when a
 * circle is already there, and it still adds another one.
 */
package com.bratatix.innergarden.layers;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.Group;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TriangleFan;
import com.bratatix.innergarden.tilemap.GlRenderable;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

public final class StencilLayer implements GlRenderable {
   /**
    * Read by StencilAnimation as the divisor of its 100 / depth scale.
    */
   int depth;
   private SimpleView renderer;
   private StencilAnimation stencilSource;
   private Group stencilBuffer;
   private RenderNode drawable;

   @Override
   public final void load(GL11 gl) {
      this.renderer.getStageProvider().getStage().drawLayers(gl);
      this.addStencil(gl);
   }

   @Override
   public final void collect(List list) {
      list.add(this.drawable);
   }

   @Override
   public final void render(GL11 gl) {
      ArrayList children = this.stencilBuffer.getChildren();
      // With a null gl, the children are cleared without being released.
      if(gl != null) {
         int size = children.size();

         for(int i = 0; i < size; ++i) {
            ((RenderNode)children.get(i)).release(gl);
         }
      }

      children.clear();
      this.renderer.render(gl);
   }

   @Override
   public final void unload(GL11 gl) {
      this.renderer.unload(gl);
      this.addStencil(gl);
   }

   public final void reset() {
      this.renderer.getStageProvider().getStage().release();
   }

   public final void setViewport(ViewportSprite viewport) {
      this.renderer.update();
      // Detaches stencilSource from the viewport's draggable, so it no longer receives that
      // draggable's events.
      viewport.getDraggable().removeListener(this.stencilSource);
   }

   private void addStencil(GL11 gl) {
      if(!this.stencilBuffer.getChildren().isEmpty() && LogFacade.isLoggable(7, 0)) {
         LogFacade.log(7, 0, "addStencil() called but there's one already!  Call free*() first.");
      }

      this.stencilBuffer.addChild(new TriangleFan(gl, GraphicsUtils.createCircleBuffer(32)));
   }
}

/*
 * Draws the owning SizedLayer's texture region as a quad over its bounds. The quad is built on the
 * first draw and reused on every later draw. release frees it only if it was ever built.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

final class CachedLayer implements RenderNode {

  final SizedLayer owner;
  private RenderNode cachedLayer;

  CachedLayer(SizedLayer owner) {
    this.owner = owner;
  }

  public final void draw(GL11 gl) {
    if (cachedLayer == null) {
      // Bounds and region are read here only once. A later change shows only after
      // SizedLayer.reset puts a new CachedLayer in place.
      cachedLayer = GlUtil.createTexturedQuad(gl, new RectF(owner.getBounds()),
          owner.source.getTexture(), owner.source.getUvRect());
    }
    cachedLayer.draw(gl);
  }

  public final void release(GL11 gl) {
    if (cachedLayer != null) {
      cachedLayer.release(gl);
    }
  }
}

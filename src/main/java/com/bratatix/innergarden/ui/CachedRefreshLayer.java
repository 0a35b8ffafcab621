/*
 * Draws the owning TextureWidget's texture over its area as a quad built on the first draw. Every
 * later draw rewrites that quad's texture coordinates from the widget's current UV rect, so a
 * changing region shows without rebuilding the quad.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TextureTriangleBatch;

import javax.microedition.khronos.opengles.GL11;

final class CachedRefreshLayer implements RenderNode {

  final TextureWidget owner;
  private TextureTriangleBatch cached;

  CachedRefreshLayer(TextureWidget owner) {
    this.owner = owner;
  }

  public final void draw(GL11 gl) {
    if (cached == null) {
      cached = GlUtil.createTexturedQuad(gl, owner.area,
          owner.texture.getTexture(), owner.texture.getUvRect());
    } else {
      // Only the UVs are refreshed here; the area and texture captured on the first draw stay
      // fixed.
      cached.updateUvs(gl, GlUtil.createQuad(owner.texture.getUvRect()));
    }
    cached.draw(gl);
  }

  public final void release(GL11 gl) {
    if (cached != null) {
      cached.release(gl);
    }
  }
}

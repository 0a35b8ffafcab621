/*
 * Render node that, when drawn, sets the GL current color from the layer group's bounds2 array and
 * then fixes the texture environment and blend function.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

final class GlBlendState implements RenderNode {
  final UiLayerGroup state;

  GlBlendState(UiLayerGroup state) {
    this.state = state;
  }

  @Override
  public final void draw(GL11 gl11) {
    GL11 gl = gl11;
    UiLayerGroup layerGroup = state;
    // bounds2 must hold at least four floats, read as red, green, blue and alpha in slots 0 to 3.
    float[] array = layerGroup.bounds2;
    float r = array[0];
    float g = array[1];
    float b = array[2];
    float a = array[3];
    gl.glColor4f(r, g, b, a);
    // 8960, 8704 and 8448 are GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE and GL_MODULATE, so texels are
    // multiplied by the color set above.
    gl.glTexEnvi(8960, 8704, 8448);
    // 1 and 771 are GL_ONE and GL_ONE_MINUS_SRC_ALPHA, the blend used for premultiplied alpha.
    gl.glBlendFunc(1, 771);
  }

  @Override
  public final void release(GL11 gl11) {
  }
}

package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

/**
 * Turns the texture matrix by 90 degrees before MatrixResetGroup's content, so a texture that runs
 * vertically is laid along a horizontal quad. TextureMatrixReset undoes it.
 */
final class PreRenderStep implements RenderNode {

  final MatrixResetGroup owner;

  PreRenderStep(MatrixResetGroup owner) {
    this.owner = owner;
  }

  public final void draw(GL11 gl) {
    gl.glMatrixMode(GL11.GL_TEXTURE);
    gl.glLoadIdentity();
    gl.glRotatef(90.0f, 0.0f, 0.0f, 1.0f);
    gl.glMatrixMode(GL11.GL_MODELVIEW);
  }

  public final void release(GL11 gl) {

  }
}

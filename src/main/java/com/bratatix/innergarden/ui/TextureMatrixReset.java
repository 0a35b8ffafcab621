/*
 * Loads the identity into the texture matrix, then leaves the matrix mode on modelview, so later
 * pushes and translations act on modelview. release has nothing to free.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

final class TextureMatrixReset implements RenderNode {

  final MatrixResetGroup owner;

  TextureMatrixReset(MatrixResetGroup owner) {
    this.owner = owner;
  }

  public final void draw(GL11 gl) {
    gl.glMatrixMode(GL11.GL_TEXTURE);
    gl.glLoadIdentity();
    gl.glMatrixMode(GL11.GL_MODELVIEW);
  }

  public final void release(GL11 gl) {

  }
}

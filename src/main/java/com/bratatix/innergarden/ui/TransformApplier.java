/*
 * Pushes a modelview matrix and applies the owning TransformLayer's translation, rotation about a
 * pivot and scale, each only when its curve is set. The PopMatrix that TransformLayer.collect adds
 * after the wrapped widget undoes all of it. Because later GL calls act first on vertices, content
 * is scaled, then rotated, then translated.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

final class TransformApplier implements RenderNode {

  final TransformLayer owner;

  TransformApplier(TransformLayer owner) {
    this.owner = owner;
  }

  public final void draw(GL11 gl) {
    gl.glMatrixMode(GL11.GL_MODELVIEW);
    // This push must be matched by exactly one PopMatrix node, or the modelview stack grows each
    // frame.
    gl.glPushMatrix();
    // 1. translate
    if (owner.translateX != null || owner.translateY != null) {
      gl.glTranslatef(
          (owner.translateX != null) ? owner.translateX.getValue() : 0.0f,
          (owner.translateY != null) ? owner.translateY.getValue() : 0.0f,
          0.0f
      );
    }

    // 2. rotate
    if (owner.rotation != null) {
      float rotation = owner.rotation.getValue();
      // Translating to the pivot, rotating about z and translating back turns the content about
      // (rotationPivotX, rotationPivotY) instead of the origin.
      gl.glTranslatef(owner.rotationPivotX, owner.rotationPivotY, 0.0f);
      gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
      gl.glTranslatef(-owner.rotationPivotX, -owner.rotationPivotY, 0.0f);
    }

    // 3. scale
    if (owner.scale != null) {
      float scale = owner.scale.getValue();
      // Take pivot 10 and scale 2. Here a point at 10 maps to 2*(10-10)+20 = 20, the same as
      // scaling about the origin. In the else branch it maps to 2*(10-10)+10 = 10, so the pivot
      // stays fixed.
      if (owner.scaleAroundPivot) {
        gl.glTranslatef(
            scale * owner.scalePivotX,
            scale * owner.scalePivotY,
            0.0f
        );
      } else {
        gl.glTranslatef(owner.scalePivotX, owner.scalePivotY, 0.0f);
      }
      gl.glScalef(scale, scale, 1.0f);
      gl.glTranslatef(-owner.scalePivotX, -owner.scalePivotY, 0.0f);
    }
  }

  /**
   * Nothing to free; the matching pop is a separate node.
   */
  public final void release(GL11 gl) {
  }
}

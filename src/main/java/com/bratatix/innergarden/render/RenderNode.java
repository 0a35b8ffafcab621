/*
 * Drawable GL node: draw issues its GL calls, and release is handed the GL context so the node can
 * free what it holds.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public interface RenderNode {

    void release(GL11 gl);

    void draw(GL11 gl);
}

/*
 * Receives the GL context and the list of pending cell edits.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public interface GridRenderCallback {
    void render(GL11 gl, List cells);
}

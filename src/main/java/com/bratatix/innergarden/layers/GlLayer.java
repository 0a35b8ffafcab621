/*
 * Contract for a GL-drawn layer that can be resized, collect render items into a list, render,
 * finish rendering, dispose and draw an overlay.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

interface GlLayer extends GridRenderCallback {

	void setSize(int size);

	void collect(List list);

	void render(GL11 gl);

	void finishRender(GL11 gl);

	void dispose(GL11 gl);

	void drawOverlay(GL11 gl);
}

/*
 * A sprite listener that also loads, renders, unloads and collects effects, and holds its api
 * object.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

interface SpriteLayerRenderer extends SpriteListener {
	public SpriteLayerApi getApi();
	public void setApi(SpriteLayerApi api);
	public void collect(List effectsList);
	public void load(GL11 gl);
	public void render(GL11 gl);
	public void unload(GL11 gl);
}

package com.bratatix.innergarden.tilemap;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Objects with GL11 load, unload and render steps that also add entries to a given list.
 */
public interface GlRenderable {
	public void load(GL11 gl);
	public void unload(GL11 gl);
	public void render(GL11 gl);
	public void collect(List slots);
}

/*
 * Receives sprite layer events. There are two forms of onSpriteAdded: one with GL for queued
 * dispatch, and one without GL for replaying layers that already exist.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.TileLayer;

public interface SpriteEventVisitor {
	public void onSpriteRemoved(int index, TileLayer layer);
	public void onSpriteAdded(int index, TileLayer source, SpriteGrid buffer);
	public void onSpriteAdded(GL11 gl, int index, TileLayer source, SpriteGrid buffer);
}

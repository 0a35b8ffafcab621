package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.SpriteInstance;

/**
 * Receives the changes that SpriteBuffer.notifyListeners passes on, along with the GL context of
 * that call.
 */
public interface SpriteListener {
	/**
	 * Fired when a sprite has been added / changed
	 */
	public void onSpriteRemoved(GL11 gl, int spriteId);
	
	/**
	 *	Fired when a sprite has been removed
	 */
	public void onSpriteUpdated(GL11 gl, SpriteInstance sprite);
}

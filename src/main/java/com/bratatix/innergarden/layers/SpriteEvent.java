/*
 * One queued sprite layer event, delivered to a visitor with the current GL context through a
 * double dispatch.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

interface SpriteEvent {	
	public void accept(GL11 gl, SpriteEventVisitor obj);
}

/*
 * Pops the GL matrix stack, ending a push left open earlier.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public final class PopMatrix extends NamedResource
{
	@Override
	public final void draw(GL11 gl)
	{
		gl.glPopMatrix();
	}

	@Override
	public final void release(GL11 gl) { }
}

/*
 * A render node that turns off the GL scissor test, with nothing to release.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public final class ScissorOff implements RenderNode
{
	@Override
	public final void draw(GL11 gl)
	{
		// disable scissor test
		gl.glDisable(GL11.GL_SCISSOR_TEST);
	}

	@Override
	public final void release(GL11 gl) { }
}

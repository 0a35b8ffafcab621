package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

/**
 * Clips later draws to a window rectangle (y counted from the bottom) until a ScissorOff;
 * owns no GL resources.
 */
public final class ScissorOn implements RenderNode
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public ScissorOn(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void draw(GL11 gl)
	{
		gl.glEnable(GL11.GL_SCISSOR_TEST);
		gl.glScissor(x, y, width, height);
	}

	@Override
	public final void release(GL11 gl) { }
}

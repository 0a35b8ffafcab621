/*
 * A render node that multiplies the current matrix by fixed axis scales without pushing, so the
 * effect lasts until a pop.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public final class Scale implements RenderNode
{
	private float scaleX;
	private float scaleY;
	private float scaleZ;

	@Override
	public final Object clone()
	{
		return copy();
	}

	public Scale(float scaleX, float scaleY, float scaleZ)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
	}

	@Override
	public final void release(GL11 gl)
	{
	}

	@Override
	public final void draw(GL11 gl)
	{
		// A factor of 1 leaves that axis unchanged.
		gl.glScalef(scaleX, scaleY, scaleZ);
	}

	public final Scale copy()
	{
		return new Scale(scaleX, scaleY, scaleZ);
	}
}

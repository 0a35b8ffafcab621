/*
 * Builds a solid-colored rectangle from bounds, drawn by a ColoredQuad that it owns and releases.
 */
package com.bratatix.innergarden.render;

import android.graphics.RectF;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class QuadShape implements RenderNode
{
	private ColoredQuad quad;

	public QuadShape(GL11 gl, RectF bounds, float[] color)
	{
		FloatBuffer bufferData = GlUtil.createQuad(bounds);

		// The six vertices from createQuad form two triangles, so GL_TRIANGLES is the matching
		// mode.
		quad = new ColoredQuad(gl,
				GL11.GL_TRIANGLES,
				bufferData,
				color);
	}

	@Override
	public final void release(GL11 gl)
	{
		quad.release(gl);
	}

	@Override
	public final void draw(GL11 gl)
	{
		quad.draw(gl);
	}
}

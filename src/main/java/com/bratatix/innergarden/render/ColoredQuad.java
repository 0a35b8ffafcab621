/*
 * Uploads a set of 2D vertices into a GL buffer object once and then draws them in one color. Each
 * draw modulates that color by the current GL color, blends by source alpha and then puts back the
 * earlier color. Afterwards the blend function is set to ONE, ONE_MINUS_SRC_ALPHA whatever it was
 * before.
 */
package com.bratatix.innergarden.render;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class ColoredQuad implements RenderNode
{
	private int vbo = 0;
	private float[] currentColor = new float[4]; // reused across draw() calls
	private int vertexType = GL11.GL_FLOAT;
	private float[] color;
	private int mode;
	private int vertexCount;

	public ColoredQuad(GL11 gl, int mode, FloatBuffer vertexCoords, float[] color)
	{
		this.color = color;
		this.mode = mode;

		// Two floats per vertex, so a 12-float quad buffer gives 6 vertices.
		vertexCount = vertexCoords.capacity() / 2;

		int[] baseVBO = new int[1];
		gl.glGenBuffers(1, baseVBO, 0);
		vbo = baseVBO[0];
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo);
		// Size is in bytes, four per float, taken from capacity rather than position or limit.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER,
				vertexCoords.capacity() * 4,
				vertexCoords,
				GL11.GL_STATIC_DRAW);

		// Unbinding leaves the array-buffer binding at zero for whatever GL calls run next.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}

	@Override
	public final void draw(GL11 gl)
	{
		// blend using the source alpha while drawing the quad
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		// Filled each draw and used twice: as the multiplier for this quad's color and as the
		// value put back after drawing.
		gl.glGetFloatv(GL11.GL_CURRENT_COLOR, currentColor, 0);

		// modulate
		gl.glColor4f(color[0] * currentColor[0],
				color[1] * currentColor[1],
				color[2] * currentColor[2],
				color[3] * currentColor[3]);

		// define vertex array
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo);
		// Two coordinates per vertex, tightly packed, read from offset 0 of the buffer bound just
		// above.
		gl.glVertexPointer(2, vertexType, 0, 0);

		gl.glDrawArrays(mode, 0, vertexCount);

		// check openGL errors
		GlUtil.checkError(gl, null);

		// restore previous color
		gl.glColor4f(currentColor[0],
				currentColor[1],
				currentColor[2],
				currentColor[3]);

		// restore previous blend func.
		gl.glBlendFunc(GL11.GL_ONE,
				GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public final void release(GL11 gl)
	{
		// After this the buffer name must not be drawn again.
		gl.glDeleteBuffers(1, new int[]{vbo}, 0);
	}
}

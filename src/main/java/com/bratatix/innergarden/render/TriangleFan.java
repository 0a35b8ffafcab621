/*
 * Uploads a list of 2D vertices to a GL buffer object once and draws them as a single triangle
 * fan. The buffer lives until release deletes it.
 */
package com.bratatix.innergarden.render;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class TriangleFan implements RenderNode
{
	private int vertexCount;
	private int vbo;

	public TriangleFan(GL11 gl, FloatBuffer vertexCoords)
	{
		// define vertex array
		vertexCount = vertexCoords.capacity() / 2;

		// vertexCount above is the float count halved, two floats per vertex; 8 floats give a
		// 4-vertex fan.
		int[] vertisVBO = new int[1];
		gl.glGenBuffers(1, vertisVBO, 0);
		vbo = vertisVBO[0];
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo);
		// Four bytes per float, with the size taken from the buffer's capacity.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER,
				vertexCoords.capacity() * 4,
				vertexCoords,
				GL11.GL_STATIC_DRAW);

		// Unbinds so the array-buffer binding is zero for the GL calls that follow.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}

	@Override
	public final void release(GL11 gl)
	{
		gl.glDeleteBuffers(1, new int[]{vbo}, 0);
	}

	@Override
	public final void draw(GL11 gl)
	{
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo);
		gl.glVertexPointer(2, GL11.GL_FLOAT, 0, 0);
		// The first vertex is the fan center; each later pair of vertices adds one triangle.
		gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, vertexCount);

		// check openGL errors
		GlUtil.checkError(gl, null);
	}
}

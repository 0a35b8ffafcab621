/*
 * Static helpers that write six-vertex quads as two triangles into direct float buffers, pair them
 * with texture coordinates as a textured batch, and log GL errors. Quad buffers from createQuad
 * feed ColoredQuad and TextureTriangleBatch, which read two floats per vertex.
 */
package com.bratatix.innergarden.render;

import android.graphics.RectF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.util.logging.LogFacade;

public final class GlUtil
{
	/**
	 * glGetError runs only when verbose logging for this channel is on; otherwise a pending GL
	 * error flag stays set and may be reported by a later check.
	 */
	static void checkError(GL11 gl, String label)
	{
		//#debug verbose
		if (LogFacade.isLoggable(6, 1))
		{
			// fetching the error also clears the GL error flag
			int error = gl.glGetError();
			String msg;
			if (error != GL11.GL_NO_ERROR)
			{
				switch (error)
				{
					case GL11.GL_INVALID_ENUM:
						msg = "GL_INVALID_ENUM";
						break;
					case GL11.GL_INVALID_VALUE:
						msg = "GL_INVALID_VALUE";
						break;
					case GL11.GL_INVALID_OPERATION:
						msg = "GL_INVALID_OPERATION";
						break;
					case GL11.GL_OUT_OF_MEMORY:
						msg = "GL_OUT_OF_MEMORY";
						break;
					default:
						msg = "<undecoded error " + error + ">";
						break;
				}

				// The label is added only when it is non-null and non-empty.
				if (label != null && !label.equals(""))
					msg += " (at " + label + ")";

				LogFacade.log(6, 1, msg);
			}
		}
	}

	/**
	 * Writes two triangles, (left,top) (right,top) (right,bottom) and (left,top) (right,bottom)
	 * (left,bottom); the buffer needs 12 floats free from its position, and the rewind puts its
	 * position back at 0 for the next reader.
	 */
	public static void fillQuad(FloatBuffer vertices, float left, float top, float right, float bottom)
	{
		vertices.put(left);
		vertices.put(top);
		vertices.put(right);
		vertices.put(top);
		vertices.put(right);
		vertices.put(bottom);
		vertices.put(left);
		vertices.put(top);
		vertices.put(right);
		vertices.put(bottom);
		vertices.put(left);
		vertices.put(bottom);
		((Buffer) vertices).rewind();
	}

	public static FloatBuffer createQuad(float left, float top, float right, float bottom)
	{
		// 12 floats of 4 bytes each is 48 bytes; a direct buffer in native order is what GL reads
		// from.
		FloatBuffer vertices = ByteBuffer.allocateDirect(4 * (3 * 4))
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();

		fillQuad(vertices,
				left,
				top,
				right,
				bottom);

		return vertices;
	}

	public static FloatBuffer createQuad(RectF bounds)
	{
		return createQuad(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	public static TextureTriangleBatch createTexturedQuad(GL11 gl, final RectF bounds, TextureIndex textureIndex, RectF uvBounds)
	{
		FloatBuffer vertices = createQuad(bounds);

		// texture coordinates
		FloatBuffer uv = uvBounds != null ? createQuad(uvBounds) : createQuad(0, 0, 1f, 1f);

		// With uvBounds null the texture coordinates cover the whole texture, 0 to 1 on both axes;
		// vertices and coordinates use the same corner order, so each corner maps to its uv
		// corner.
		return new TextureTriangleBatch(gl, vertices, uv, textureIndex);
	}

}

/*
 * Base for an off-screen GL drawing surface of fixed width and height. Subclasses make it current
 * and hand out its pixels; the shared helpers read the whole surface with glReadPixels into an int
 * array, one packed RGBA pixel per int.
 */
package com.bratatix.innergarden.render;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.util.logging.LogFacade;

public abstract class OffscreenSurface
{
	protected EGLContext eglContext;
	protected EGLSurface surface;
	protected EGLSurface pbuffer;
	protected int width;
	protected int height;

	public OffscreenSurface(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * The array must hold at least width*height ints; on a GL error after the read, null is
	 * returned instead of the array.
	 */
	protected final int[] readPixels(GL11 gl, int[] pixels)
	{
		IntBuffer pixelData = IntBuffer.wrap(pixels);

		// clear previous error status
		int error = gl.glGetError();

		gl.glReadPixels(0,
				0,
				width,
				height,
				GL11.GL_RGBA,
				GL11.GL_UNSIGNED_BYTE,
				pixelData);

		// Because the error flag was read and cleared just before, any error seen here comes from
		// glReadPixels.
		if ((error = gl.glGetError()) != GL11.GL_NO_ERROR)
		{
			if (LogFacade.isLoggable(6, 0))
				LogFacade.log(6,
						0,
						"can't glReadPixels(): " + error);

			pixels = null;
		}

		return pixels;
	}


	/**
	 * A new array is allocated on every call; for 800x480 that is 384000 ints.
	 */
	protected final int[] readFrame(GL11 gl)
	{
		return readPixels(gl,
				new int[width * height]);
	}

	/**
	 * Takes the GL that was current before and returns the GL for this surface.
	 */
	public abstract GL11 makeCurrent(GL11 prevGL);
	public abstract int[] getPixels();
	public abstract int[] getPixels(int[] pixels);
	public abstract void release();
}

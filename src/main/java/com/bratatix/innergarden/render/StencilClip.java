package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public final class StencilClip implements RenderNode
{
	private RenderNode mask;
	private RenderNode content;

	/** Draws content only where mask is drawn. */
	public StencilClip(RenderNode mask, RenderNode content)
	{
		this.mask = mask;
		this.content = content;
	}

	@Override
	public final void release(GL11 gl) { }

	@Override
	public final void draw(GL11 gl)
	{
		// With no stencil bits the content is not drawn at all, and disableStencil runs only after
		// a successful apply.
		if (applyStencil(gl, mask))
		{
			content.draw(gl);
			disableStencil(gl);
		}
	}

	/**
	 * Applies the specified whiteColorList as the stencil buffer. Any *subsequent* draw
	 * operations will only affect areas where the whiteColorList has been drawn.<br/>
	 * After methods drawing the clipped object complete, call
	 * disableStencil() afterwards.<br/>
	 * <b>WARNING:</b> <code>STENCIL_TEST</code> remains enabled until you call
	 * disableStencil()!
	 *
	 * @param gl
	 * 		the OpenGL instance
	 * @param whiteColorList
	 * 		The node drawn into the stencil buffer.
	 *
	 * @return <code>true</code> if the stencil buffer was set up; <code>false</code> otherwise. The latter occurs if the
	 * 		surface has no stencil bits
	 */
	public static boolean applyStencil(GL11 gl, RenderNode whiteColorList)
	{
		boolean stencilReady = false;

		int[] stencilBits = new int[1];
		gl.glGetIntegerv(GL11.GL_STENCIL_BITS, stencilBits, 0);

		if (stencilBits[0] != 0)
		{
			// turn on the stencil test
			gl.glEnable(GL11.GL_STENCIL_TEST);
			GlUtil.checkError(gl, null);

			// clear the stencil buffer
			gl.glClear(GL11.GL_STENCIL_BUFFER_BIT); // set to 0-s
			GlUtil.checkError(gl, null);

			// disable writing to the frame buffer
			gl.glColorMask(false, false, false, false);
			GlUtil.checkError(gl, null);

			// define the pattern we are to draw
			gl.glStencilMask(GL11.GL_ONE);
			GlUtil.checkError(gl, null);
			// Every mask fragment passes and increments its stencil value; with write mask 1 only
			// the low bit is stored, so a pixel covered twice ends at 0.
			gl.glStencilFunc(GL11.GL_ALWAYS, 0x00, 0xFFFFFFFF);
			GlUtil.checkError(gl, null);
			gl.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_INCR);
			GlUtil.checkError(gl, null);

			// draw the pattern into the stencil buffer
			whiteColorList.draw(gl);
			GlUtil.checkError(gl, null);

			// re-enable writing to the frame buffer
			gl.glColorMask(true, true, true, true);
			GlUtil.checkError(gl, null);

			// now we only draw fragments whose corresponding stencil buffer value is one
			// that is the ones in areas of the frame buffer where the shape will be
			gl.glStencilFunc(GL11.GL_EQUAL, 0x01, 0xFFFFFFFF);
			GlUtil.checkError(gl, null);
			// KEEP everywhere, so the clipped content leaves the stencil values as the mask set
			// them.
			gl.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);
			GlUtil.checkError(gl, null);

			stencilReady = true;
		}

		return stencilReady;
	}

	/**
	 * Disables any pending clipping. You should call this after applyStencil() (unless
	 * it returns <code>false</code>).
	 */
	public static void disableStencil(GL11 gl)
	{
		// Only the test is disabled; stencil contents and masks stay as applyStencil set them.
		gl.glDisable(GL11.GL_STENCIL_TEST);
	}
}

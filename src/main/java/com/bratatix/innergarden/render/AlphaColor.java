/*
 * A render node whose drawing only sets the current GL color; it draws no geometry.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public final class AlphaColor implements RenderNode
{
	private float alpha;

	@Override
	public final Object clone()
	{
		return new AlphaColor(alpha);
	}

	public AlphaColor(float alpha)
	{
		this.alpha = alpha;
	}

	@Override
	public final void release(GL11 gl) { }

	@Override
	public final void draw(GL11 gl)
	{
		float finalAlpha = alpha;
		// Every channel, color included, gets the alpha value, so ColoredQuad, which multiplies
		// its color by the current color, is faded as a whole; 0.5 halves each channel.
		gl.glColor4f(finalAlpha, finalAlpha, finalAlpha, finalAlpha);
	}

	public final void setAlpha(float alpha)
	{
		this.alpha = alpha;
	}
}

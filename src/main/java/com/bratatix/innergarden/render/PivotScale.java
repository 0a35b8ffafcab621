package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public final class PivotScale implements RenderNode
{
	private float scaleX;
	private float scaleY;
	private float scaleZ;

	// pivot point coordinates
	private float pivotX;
	private float pivotY;

	// factors applied to the pivot point when translating it back
	private float anchorX = 1f;
	private float anchorY = 1f;
	private float anchorZ = 1f;

	@Override
	public final Object clone()
	{
		// The clone gets anchors of 1, not this instance's anchors.
		return new PivotScale(scaleX, scaleY, scaleZ, pivotX, pivotY);
	}

	/**
	 * Anchors equal the scale here, so a point q maps to anchor*pivot + scale*(q - pivot) =
	 * scale*q; e.g. scale 2, pivot (10,20): the pivot lands at (20,40).
	 */
	public PivotScale(float scaleX, float scaleY, float pivotX, float pivotY)
	{
		setAll(scaleX, scaleY, 1f, pivotX, pivotY);

		// default: anchoring is the same as scaling
		this.anchorX = this.scaleX;
		this.anchorY = scaleY;
		this.anchorZ = scaleZ;
	}

	/**
	 * Anchors stay 1, so the pivot stays fixed: scale 2, pivot (10,20) sends (0,0) to (-10,-20).
	 */
	public PivotScale(float scaleX, float scaleY, float scaleZ, float pivotX, float pivotY)
	{
		setAll(scaleX, scaleY, scaleZ, pivotX, pivotY);
	}

	private void setAll(float scaleX, float scaleY, float scaleZ, float pivotX, float pivotY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;

		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public final void setScale(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = 1f;
	}

	@Override
	public final void release(GL11 gl) { }

	@Override
	public final void draw(GL11 gl)
	{
		gl.glPushMatrix();
		// transform the pivot point to the specified anchor point
		gl.glTranslatef(anchorX * pivotX,
				anchorY * pivotY,
				0);

		// perform the scaling (the pivot point acts as an imaginary Origin)
		gl.glScalef(scaleX, scaleY, scaleZ);

		// remove the offset (the pivot point will now be at [0,0])
		gl.glTranslatef(-pivotX, -pivotY, 0);
	}

}

/*
 * A render node that multiplies the current matrix by a fixed rotation, with no push or pop of its
 * own.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

/**
 * Multiplies the current matrix by glRotatef without pushing.
 */
public final class Rotation implements RenderNode
{
	private float angle;
	private float axisX;
	private float axisY;
	private float axisZ;

	@Override
	public final Object clone()
	{
		return copy();
	}

	public Rotation(float angle, float x, float y, float z)
	{
		this.angle = angle;
		this.axisX = x;
		this.axisY = y;
		this.axisZ = z;
	}

	@Override
	public final void release(GL11 gl) { }

	@Override
	public final void draw(GL11 gl)
	{
		// glRotatef takes the angle in degrees around the axis given by axisX, axisY and axisZ.
		gl.glRotatef(angle, axisX, axisY, axisZ);
	}

	/**
	 * A fresh instance with equal values, so Group clones never share rotation objects.
	 */
	public final Rotation copy()
	{
		return new Rotation(angle, axisX, axisY, axisZ);
	}
}

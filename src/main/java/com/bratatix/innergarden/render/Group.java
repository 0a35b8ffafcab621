/*
 * A render node that holds an optional translate, rotation and scale plus an ordered child list.
 * Drawing pushes the matrix, applies the transforms, draws every child and pops again, so none of
 * its transforms leak to later nodes. Release is passed on to each child.
 */
package com.bratatix.innergarden.render;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

public final class Group extends NamedResource
{
	private TranslateTransform translate;
	private Rotation rotate;
	private Scale scale;

	/**
	 * Untyped list; every element is cast to RenderNode when drawn or released.
	 */
	private ArrayList children = new ArrayList();

	@Override
	public final Object clone()
	{
		// The clone gets the label with a suffix and copies of the transforms, but starts with an
		// empty child list.
		Group g = new Group();
		g.setLabel(label + "-clone");
		// clone the transforms
		if (translate != null) g.translate = translate.copy();
		if (rotate != null) g.rotate = rotate.copy();
		if (scale != null) g.scale = scale.copy();
		return g;
	}

	@Override
	public final void release(GL11 gl)
	{
		int size = children.size();
		for (int i = 0; i < size; i++)
		{
			RenderNode child = (RenderNode) children.get(i);

			child.release(gl);
		}
	}

	@Override
	public final void draw(GL11 gl)
	{
		gl.glPushMatrix(); // create new matrix (copy the existing one)

		// Applied in this order, so child geometry is scaled first, then rotated, then translated
		// in the parent's space.
		if (translate != null) translate.draw(gl);
		if (rotate != null) rotate.draw(gl);
		if (scale != null) scale.draw(gl);

		int size = children.size();
		for (int i = 0; i < size; i++)
		{
			RenderNode child = (RenderNode) children.get(i);

			child.draw(gl);
		}

		gl.glPopMatrix(); // restore old matrix
	}

	public final void addChild(RenderNode node)
	{
		children.add(node);
	}

	/**
	 * The live list is returned, so changes made through it show on the next draw.
	 */
	public final ArrayList getChildren()
	{
		return children;
	}

	public final void setScale(Scale scale)
	{
		this.scale = scale;
	}

	public final void setTranslate(TranslateTransform translate)
	{
		this.translate = translate;
	}

}

/*
 * A render node that pushes the matrix and applies an optional translate, rotation and scale, but
 * never pops. A later PopMatrix in the same draw list must end the push.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public final class TransformGroup extends NamedResource
{
	private TranslateTransform translate;
	private Rotation rotate;
	private Scale scale;

	@Override
	public final void draw(GL11 gl)
	{
		// No matching pop here; Screenshot adds a PopMatrix after the scene nodes for this push.
		gl.glPushMatrix();
		TranslateTransform t = this.translate;
		Rotation r = this.rotate;
		Scale s = this.scale;

		if (t != null) t.draw(gl);
		if (r != null) r.draw(gl);
		if (s != null) s.draw(gl);
	}

	@Override
	public final void release(GL11 gl) { }

	public final void setTranslate(TranslateTransform translate)
	{
		this.translate = translate;
	}

	public final TranslateTransform getTranslate()
	{
		return translate;
	}
}

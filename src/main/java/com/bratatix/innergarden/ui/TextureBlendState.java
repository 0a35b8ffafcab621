/*
 * Prepares GL state for a UiLayerGroup: alpha blending, an additive texture environment, and the
 * current colour set again with its alpha scaled by the group target's value. Example: 0.25 over
 * opaque white gives (1,1,1,0.25).
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

final class TextureBlendState implements RenderNode {
	final UiLayerGroup owner;

	TextureBlendState(final UiLayerGroup group) {
		this.owner = group;
	}

	@Override
	public final void draw(final GL11 gl) {
		final float value = owner.target.getValue();
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glGetFloatv(GL11.GL_CURRENT_COLOR, owner.bounds2, 0);
		gl.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE,
				GL11.GL_ADD);
		gl.glColor4f(owner.bounds2[0], owner.bounds2[1], owner.bounds2[2],
				value * owner.bounds2[3]);
	}

	@Override
	public final void release(final GL11 gl) {
	}
}

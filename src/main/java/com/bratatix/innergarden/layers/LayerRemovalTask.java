/*
 * Render task queued when a layer entry is removed. When drawn, it renders the entry's storage
 * with the supplied GL, and its release does nothing.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.RenderNode;

final class LayerRemovalTask implements RenderNode {
	final LayerList outer;
	final LayerEntry entry;

	LayerRemovalTask(LayerList _outer, LayerEntry _entry) {
		outer = _outer;
		entry = _entry;
	}

	@Override
	public final void release(GL11 arg0) {

	}

	@Override
	public final void draw(GL11 gl) {
		entry.renderer.render(gl);
	}
}

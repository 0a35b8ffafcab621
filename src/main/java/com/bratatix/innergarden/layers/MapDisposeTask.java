/*
 * Render task that destroys a SpriteMesh with the GL passed to draw. MapLayer.clearOverlay queues
 * it on the tile handler so the destroy runs with that handler's GL. Release does nothing.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.SpriteMesh;

final class MapDisposeTask implements RenderNode {
	final MapLayer outer;
	final SpriteMesh mesh;

	MapDisposeTask(MapLayer _outer, SpriteMesh _mesh) {
		outer = _outer;
		mesh = _mesh;
	}

	@Override
	public final void release(GL11 gl) {

	}

	@Override
	public final void draw(GL11 gl) {
		mesh.destroy(gl);
	}
}

/*
 * Draws each mesh in a DenseVboStorage's list, read anew on every frame so meshes added later show
 * up without a new layer.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

/** Renderable that draws all VBO meshes of its owning storage. */
final class DenseStorageLayer implements RenderNode {
	final DenseVboStorage owner;

    DenseStorageLayer(DenseVboStorage owner) {
        this.owner = owner;
    }

    @Override
    public final void draw(GL11 gl) {
        for (int k = owner.vboList.size(), i = 0; i < k; i++) {
            RenderNode mesh = (RenderNode)owner.vboList.get(i);
            mesh.draw(gl);
        }
    }

    /**
     * Empty because the storage owns the meshes and frees them in its finishRender.
     */
    @Override
    public final void release(GL11 gl) {
    }
}

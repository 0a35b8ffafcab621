/*
 * Owns the single GPU batch of a sparse tile layer, which a StorageStrategy builds from the cells
 * it has collected. load fetches the layer's tileset by name and has to run before rebuild,
 * cloneStorage or restore, since all three read it. The batch is wrapped in a GlContextGuard that
 * collect hands out. Its coordinate buffer id is kept in handle so that restore can build a new
 * batch over the same GPU buffer.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.GlContextGuard;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.render.TextureTriangleBatch;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.Tileset;
import com.bratatix.innergarden.util.logging.LogFacade;

final class SparseStorageCell {
	/**
	 * Collects the cells; SparseVboStorage fills it directly before calling load or cloneStorage.
	 */
	StorageStrategy strategy;
	private TextureTriangleBatch vbo;
        private String name;
        private Tileset cell;
        private GlContextGuard renderable;
        private int handle;

    private SparseStorageCell() {
    }

    SparseStorageCell(String name, StorageStrategy storage) {
        strategy = storage;
        this.name = name;
    }

    public final void load(GL11 gl) {
        cell = (Tileset)ArtRegistry.getInstance().
                tileArtsets.getLoadedArt(name);
        rebuild(gl);
    }

    final void collect(List renderable) {
        if (this.renderable != null) {
            renderable.add(this.renderable);
        }
    }

    final void release(GL11 gl) {
        // With a null context only the references are dropped, and nothing is freed in GL.
        if (gl != null && renderable != null) {
            renderable.release(gl);
        }
        renderable = null;
        vbo = null;
    }

    final void rebuild(GL11 gl) {
        // An empty strategy means there are no cells to draw, so the old batch is freed and no new
        // one is made.
        if (strategy.isEmpty()) {
            release(gl);
        } else {
            TextureManager cache = Game.getInstance().fileHandler;
            TextureIndex texture = cache.findByName(cell.getTextureName());
            // A missing texture triggers a load request and one more lookup, and the result of
            // that lookup is used as found.
            if (texture == null) {
                LogFacade.log(7, 0, "null TextureDescriptor for " +
                        cell.getTextureName() + ", requesting load");
                Tileset.requestLoad(cell);
                texture = cache.findByName(cell.getTextureName());
            }
            // Releases the old renderable's GL buffers before the new vbo replaces them.
            release(gl);
            vbo = strategy.createStorageFromTexture(gl, texture);
            vbo.setLabel("SparseStorage for " + name);
            handle = vbo.getUvBufferId();
            renderable = new GlContextGuard(vbo, gl);
        }
    }

    final void cloneStorage(GL11 gl) {
        TextureManager cache = Game.getInstance().fileHandler;
        TextureIndex texture = cache.findByName(cell.getTextureName());
        if (texture == null) {
            LogFacade.log(7, 0, "null TextureDescriptor for " +
                    cell.getTextureName() + ", requesting load");
            Tileset.requestLoad(cell);
            texture = cache.findByName(cell.getTextureName());
        }
        // An existing batch is handed to recreateStorage, otherwise a new one is made; handle and
        // the guard are refreshed either way.
        vbo = vbo != null ? strategy.recreateStorage(gl, vbo, texture)
                : strategy.createStorageFromTexture(gl, texture);
        vbo.setLabel("SparseStorage for " + name);
        handle = vbo.getUvBufferId();
        renderable = new GlContextGuard(vbo, gl);
    }

    final void unload(GL11 gl) {
        // The strategy's cells are cleared first, so the caller can refill it from scratch.
        strategy.reset();
        if (renderable != null) {
            renderable.release(gl);
            renderable = null;
            vbo = null;
        }
    }

    final void restore(GL11 gl) {
        // Relies on handle as set by the last rebuild or cloneStorage.
        strategy.flush();
        // reuse the previously stored vbo handle
        TextureIndex texture = Game.getInstance().fileHandler.findByName(cell.getTextureName());
        vbo = strategy.createStorage(gl, handle, texture);
        vbo.setLabel("SparseStorage for " + name + " (cloned)");
        renderable = new GlContextGuard(vbo, gl);
    }
}

/*
 * Keeps LayerEntry records for the (level, tile layer) pairs reported by a SpriteEventDispatcher,
 * sorted by level. It passes load, collect, render, unload, VBO cloning and attach/detach calls to
 * each entry's SpriteStorage in that order. Adding the first entry at a level requests its tileset
 * load, and removing the last entry at a level requests an unload. The first storage's width is
 * kept and pushed as the column count to every later storage, and width and height report that
 * value.
 */
package com.bratatix.innergarden.layers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.TileLayer;
import com.bratatix.innergarden.tilemap.Tileset;

public final class LayerList implements SizedLayer, SpriteEventVisitor {
	/**
	 * LayerEntry objects, kept in ascending key order by a sort after each insert.
	 */
	private List layers;
	/**
	 * Width of the first inserted storage, or -1 before any insert; later storages get it as their
	 * column count.
	 */
	private int sortKey;
	private SpriteEventDispatcher owner;

	public LayerList(SpriteEventDispatcher _owner) {
		layers = new ArrayList();
		sortKey = -1;
		owner = _owner;
	}

	@Override
	public final int getWidth() {
		// Returns -1 until the first insert; removing entries never resets it.
		return sortKey;
	}

	@Override
	public final int getHeight() {
		// Half the stored width by integer division: 9 gives 4, and before any insert -1/2 gives
		// 0.
		return sortKey / 2;
	}

	@Override
	public final void onSpriteAdded(GL11 gl, int level, TileLayer layer, SpriteGrid callback) {
		// Checked before inserting, so the tileset load is requested only for the first entry at
		// this level.
		if(!hasLayer(level)) {
			Tileset.requestLoad(layer.tilesetAt(0));
		}
		SpriteStorage renderer = new SpriteStorage(callback);
		insertLayer(new LayerEntry(level, layer, renderer));
		// Collections.sort is stable, so entries with equal keys keep their insertion order.
		Collections.sort(layers);

		// This GL overload also loads and attaches the new storage at once; the other overload
		// leaves both to later load and attach calls.
		renderer.load(gl);
		renderer.attachStorage();
	}

	@Override
	public final void onSpriteAdded(int level, TileLayer layer, SpriteGrid callback) {
		if(!hasLayer(level)) {
			Tileset.requestLoad(layer.tilesetAt(0));
		}
		SpriteStorage renderer = new SpriteStorage(callback);
		insertLayer(new LayerEntry(level, layer, renderer));
		Collections.sort(layers);
	}

	@Override
	public final void onSpriteRemoved(int level, TileLayer layer) {
		int n = layers.size();
		// Only the first entry matching both the level and the same TileLayer instance is removed.
		for(int i = 0; i < n; ++i) {
			LayerEntry entry = (LayerEntry)layers.get(i);
			if(entry.key == level && entry.source == layer) {
				// The entry is queued on the tile handler as a LayerRemovalTask, which keeps a
				// reference to it after it leaves the list.
				Game.getInstance().tileHandler.append(new LayerRemovalTask(this, entry));
				layers.remove(i);

				// Checked after removal, so an unload is requested only when no other entry shares
				// the level.
				if(!hasLayer(level)) {
					Tileset.requestUnload(layer.tilesetAt(0));
				}
				// Returning right after remove avoids indexing further with the now-stale size n.
				return;
			}
		}
	}

	@Override
	public final void load(GL11 gl) {
		int n = layers.size();
		for(int i = 0; i < n; ++i) {
			SpriteStorage obj = ((LayerEntry)layers.get(i)).renderer;
			obj.load(gl);
		}
	}

	@Override
	public final void collect(List into) {
		int n = layers.size();
		for(int i = 0; i < n; ++i) {
			SpriteStorage obj = ((LayerEntry)layers.get(i)).renderer;
			obj.collect(into);
		}
	}

	@Override
	public final void render(GL11 gl) {
		int n = layers.size();
		for(int i = 0; i < n; ++i) {
			SpriteStorage obj = ((LayerEntry)layers.get(i)).renderer;
			obj.render(gl);
		}
	}

	@Override
	public final void unload(GL11 gl) {
		int n = layers.size();
		for(int i = 0; i < n; ++i) {
			SpriteStorage obj = ((LayerEntry)layers.get(i)).renderer;
			obj.unload(gl);
		}
	}

	/**
	 * Asks each storage to clone its VBOs, in level order.
	 */
	public final void drawLayers(GL11 gl) {
		int n = layers.size();
		for(int i = 0; i < n; ++i) {
			SpriteStorage obj = ((LayerEntry)layers.get(i)).renderer;
			obj.cloneVbos(gl);
		}
	}

	public final void attach() {
		// Registers with the dispatcher and then reattaches every existing storage; detach undoes
		// both in the same order.
		owner.addVisitor(this);
		int n = layers.size();
		for(int i = 0; i < n; ++i) {
			SpriteStorage obj = ((LayerEntry)layers.get(i)).renderer;
			obj.attachStorage();
		}
	}

	public final void detach() {
		owner.removeVisitor(this);
		int n = layers.size();
		for(int i = 0; i < n; ++i) {
			SpriteStorage obj = ((LayerEntry)layers.get(i)).renderer;
			obj.detachStorage();
		}
	}

	private void insertLayer(LayerEntry entry) {
		// The first entry fixes the shared width, and every later storage is set to that column
		// count so all layers use one grid width.
		if(sortKey == -1) {
			sortKey = entry.renderer.getWidth();
		} else {
			entry.renderer.setColumns(sortKey);
		}
		layers.add(entry);
	}

	/**
	 * Linear scan over all entries; returns true if any entry has this level key.
	 */
	private boolean hasLayer(int level) {
		int n = layers.size();
		for(int i = 0; i < n; ++i) {
			if(level == ((LayerEntry)layers.get(i)).key) {
				return true;
			}
		}
		return false;
	}
}

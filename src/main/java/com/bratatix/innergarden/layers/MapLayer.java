/*
 * Composite of a tiled terrain layer and a sprite prop layer, added as children in that order,
 * plus an optional overlay SpriteMesh and a list of extra render nodes. The constructor subscribes
 * a MapEventListener on the game's sprite layer with id 9, and release unsubscribes it and
 * unregisters both children. activate and deactivate attach or detach both children. collect
 * places the overlay between terrain and props unless frozen, and clearOverlay passes destruction
 * of the old mesh to the tile handler.
 */
package com.bratatix.innergarden.layers;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.SpriteMesh;
import com.bratatix.innergarden.util.GraphicsUtils;

public final class MapLayer extends EffectComposite {

	private SpriteMesh overlay;

	/**
	 * When true, collect ignores the overlay and uses the composite's own collection.
	 */
	private boolean frozen;

	/**
	 * Extra RenderNodes appended after every collect, managed by addListener and removeListener.
	 */
	private List listeners;

	private TiledLayerAssembly tileLayer;

	private SpriteLayerView propLayer;

	private EventListener eventListener;

	/**
	 * Creates only the listener list; children, overlay and event listener stay null.
	 */
	private MapLayer() {
		listeners = new ArrayList();
	}

	public MapLayer(LayerAssembly renderers, SpriteBuffer spriteBuffer) {
		listeners = new ArrayList();
		tileLayer = new TiledLayerAssembly(renderers);
		addChild(tileLayer);
		propLayer = new SpriteLayerView(spriteBuffer);
		addChild(propLayer);
		eventListener = new MapEventListener(this);
		// Subscribed with id 9; release unsubscribes with the same id.
		Game.getInstance().spriteLayer.subscribe(9, eventListener);
	}

	public final TiledLayerAssembly getTileLayer() {
		return tileLayer;
	}

	public final SpriteLayerView getPropLayer() {
		return propLayer;
	}

	@Override
	public final void load(GL11 gl) {
		super.load(gl);
		// Builds the overlay chunk after the children have loaded.
		if(overlay != null) {
			overlay.buildChunk(gl);
		}
	}

	@Override
	public final void collect(List list) {

		// With an overlay present and not frozen, the order becomes terrain, overlay chunks,
		// props; otherwise the composite's order is used.
		if(overlay != null && !frozen) {
			tileLayer.collect(list);
			overlay.collectChunks(list);
			propLayer.collect(list);
		} else {
			super.collect(list);
		}
		// Extra nodes come after the layer items in both branches.
		GraphicsUtils.addAllFrom(list, listeners);
	}

	@Override
	public final void render(GL11 gl) {
		super.render(gl);
		// Destroys the overlay mesh after the children render; the overlay field itself is kept.
		if(overlay != null) {
			overlay.destroy(gl);
		}
	}

	@Override
	public final void unload(GL11 gl) {
		super.unload(gl);
		if(overlay != null) {
			overlay.buildChunk(gl);
		}
	}

	public final void drawLayers(GL11 gl) {
		tileLayer.drawLayers(gl);
		propLayer.prepare();
	}

	public final void release() {
		tileLayer.unregisterListeners();
		Game.getInstance().spriteLayer.unsubscribe(9, eventListener);
		eventListener = null;
		propLayer.unregisterListeners();
	}

	public final void activate() {
		tileLayer.attach(); propLayer.attachLayer();
	}

	public final void deactivate() {
		tileLayer.detach(); propLayer.detachLayer();
	}

	public final void setOverlay(SpriteMesh overlay) {
		this.overlay = overlay;
	}

	public final void clearOverlay() {
		// Cleared before queuing, so later load, collect, render and unload calls skip the overlay
		// while the destroy is pending.
		SpriteMesh chunk = overlay;
		overlay = null;
		if(chunk != null) {
			Game.getInstance().tileHandler.prepend(new MapDisposeTask(this, chunk));
		}
	}

	public final void freeze() {
		frozen = true;
	}

	public final void unfreeze() {
		frozen = false;
	}

	public final void addListener(RenderNode node) {
		listeners.add(node);
	}

	/**
	 * Removes the first equal node and returns false if none was registered.
	 */
	public final boolean removeListener(RenderNode node) {
		return listeners.remove(node);
	}
}

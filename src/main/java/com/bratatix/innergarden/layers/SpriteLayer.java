/*
 * Keeps a depth-sorted list of sprite render entries in step with SpriteBuffer notifications. An
 * update removes and releases any existing entry for the id. It then looks up the sprite's variant
 * image and either creates a new entry or refits the old one with a fresh node. Every insertion
 * re-sorts the list with the depth comparator.
 */
package com.bratatix.innergarden.layers;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.tilemap.SpriteInstance;

final class SpriteLayer extends SpriteRenderer {
	
	protected DepthComparator comparator;
	
	public SpriteLayer(LayerSource spriteBuffer) {
		super(spriteBuffer);
		comparator = new DepthComparator();
	}
		
	@Override
	public final void onSpriteRemoved(GL11 gl, int spriteId) {
		// A removal is ignored while the api reports the sprite as hidden, so the hidden sprite's
		// entry stays in place.
		if (!listener.isSpriteHidden(spriteId))
			removeEntry(gl, spriteId);
	}
	
	@Override
	public final void onSpriteUpdated(GL11 gl, SpriteInstance sprite) {
		SpriteLayerEntry entry;
		
		entry = removeEntry(gl, sprite.instanceId);
		// With no entry to reuse, the api is told that this sprite changed before a new entry is
		// made.
		if (entry == null)
			listener.markSpriteChanged(sprite.instanceId);
		// The art registry turns the global sprite index into a local index, and that index picks
		// the variant image in the sprite's spriteset.
		int index = ArtRegistry.getInstance().spriteArtsets.localIndex(sprite.spriteIndex);
		ImgSource img = spriteData.getElement(sprite.spriteIndex).getVariantImage(index, sprite.variantIndex);
		if (entry == null)
			renderSprite(gl, sprite, img);
		else {
			entry.x = sprite.x;
			entry.y = sprite.y;
			RenderNode node = createRenderCmd(gl, sprite, img, textureCache); 
			// If no node can be built, the old entry, already released and removed, is not added
			// back.
			if (node != null) {
				entry.node = node;
				pendingCmds.add(entry);
				Collections.sort(pendingCmds, comparator);	
			}
		}
	}

	
	@Override
	public final void renderSprite(GL11 gl, SpriteInstance sprite, ImgSource img) {
		RenderNode pendingCmd = createRenderCmd(gl, sprite, img, textureCache);
		if (pendingCmd != null) {
			// Position comes from the sprite at creation time and is stored on the entry, so it
			// can later change without touching the instance.
			pendingCmds.add(new SpriteLayerEntry(sprite, sprite.x, sprite.y, pendingCmd));
			Collections.sort(pendingCmds, comparator);	
		}
	}
	
	@Override
	public final void collect(List effects) {
		listener.collect(effects, pendingCmds);
	}
	
	@Override
	public final void render(GL11 gl) {
		// Releases each entry's node when a GL context is given, then empties the list either way.
		if (gl != null) {
			for (Iterator i = pendingCmds.iterator(); i.hasNext(); )
				((SpriteLayerEntry)i.next()).node.release(gl);
		}
		pendingCmds.clear();
	}
	
	@Override
	public final void unload(GL11 gl) {
		pendingCmds.clear();
		load(gl);
	}
	
	@Override
	public final boolean isEmpty() {
		return pendingCmds.isEmpty();
	}
	
	/**
	 * Finds the first entry with the given instance id, releases its node, and removes it through
	 * the iterator so the list can be changed during the loop. It returns the entry for reuse, or
	 * null.
	 */
	private SpriteLayerEntry removeEntry(GL11 gl, int id) {
		
		SpriteLayerEntry entry;
		for (Iterator i = pendingCmds.iterator(); i.hasNext(); ) {
			entry = (SpriteLayerEntry)i.next();
			if (entry.instance.instanceId == id) {
				entry.node.release(gl);
				i.remove();
				return entry;
			}
		}
		return null;
	}
}

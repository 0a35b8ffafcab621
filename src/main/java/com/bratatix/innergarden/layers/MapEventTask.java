/*
 * Runs from the tile handler: when drawn, it builds a FadeEffect for the listener's MapLayer from
 * the event's two values and adds it to the game's AI state. Release does nothing.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.event.PairEvent;
import com.bratatix.innergarden.render.RenderNode;

final class MapEventTask implements RenderNode {
	final MapEventListener outer;
	final PairEvent pair;

	MapEventTask(MapEventListener _outer, PairEvent _pair) {
		outer = _outer;
		pair = _pair;
	}

	@Override
	public final void release(GL11 arg0) {

	}

	@Override
	public final void draw(GL11 gl) {
		// Each draw call creates a new effect, so drawing the task twice adds two effects.
		FadeEffect effect = new FadeEffect(outer.layer, pair.first, pair.second);
		Game.getInstance().aiState.add(effect);
	}
}

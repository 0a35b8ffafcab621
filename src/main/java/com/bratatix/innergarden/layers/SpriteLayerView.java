/*
 * Presents one SpriteBuffer as a layer. It owns a SpriteLayer renderer, paired with an
 * EffectScheduler over the same buffer as its api. A settings listener toggles visibility, and
 * three event bus handlers forward create, remove and move events to the api. attachLayer and
 * detachLayer connect the renderer to buffer notifications. unregisterListeners undoes the
 * subscriptions made in the constructor, using the same keys.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.SettingListener;
import com.bratatix.innergarden.event.EventBus;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.render.PopMatrix;
import com.bratatix.innergarden.render.TransformGroup;
import com.bratatix.innergarden.util.logging.LogFacade;

public final class SpriteLayerView implements PositionListener, EffectGroup {

	/**
	 * Package-private so that the event handlers can reach the api through it.
	 */
	SpriteLayerRenderer renderer;	
	private SpriteBuffer buffer; // Where are the pending sprite events kept
	private SettingListener prefsListener;	// Listener to turn sprites on/off
	private EventListener[] eventListeners;

	private TransformGroup prefs;
	private PopMatrix overlay;	
	/**
	 * Starts false, so collect adds nothing until the settings listener sets it true.
	 */
	boolean visible;
	private boolean enabled;

	public SpriteLayerView(SpriteBuffer spriteBuffer) {
		enabled = true;
		eventListeners = new EventListener[3];
		buffer = spriteBuffer;
		renderer = new SpriteLayer(buffer);
		// The renderer and its api share the same buffer, so both see the same sprite set.
		renderer.setApi(new EffectScheduler(buffer));
		
		prefsListener = new SpriteLayerPrefsListener(this);
		// Key 5 has to match the key removed in unregisterListeners.
		Game.getInstance().settings.addListener(5, prefsListener);

		eventListeners[0] = new SpriteCreateHandler(this);
		eventListeners[1] = new SpriteRemoveHandler(this);
		eventListeners[2] = new SpriteMoveHandler(this);
		EventBus bus = Game.getInstance().spriteLayer;
		// Keys 6, 7 and 8 map to the create, remove and move handlers. unregisterListeners
		// unsubscribes with the same keys and array slots.
		bus.subscribe(6, eventListeners[0]);		
		bus.subscribe(7, eventListeners[1]);		
		bus.subscribe(8, eventListeners[2]);		

	}

	@Override
	public final void load (GL11 gl) {
		renderer.load(gl);
	}

	@Override
	public final void render(GL11 gl) {
		if (enabled) renderer.render(gl);
	}
	
	@Override
	public final void collect(List effects) {
		// When visible, the renderer's effects go between the prefs group and the overlay, each of
		// which is added only if set.
		if (visible) {
			if (prefs != null)
				effects.add(prefs);
			renderer.collect(effects);
			if (overlay != null)
				effects.add(overlay);
		}
	}
	
	@Override
	public final void unload(GL11 gl) {
		renderer.unload(gl);
	}	
	
	public final void prepare() {
		SpriteLayerRenderer renderer = this.renderer;
	}

	public final void unregisterListeners() {		
		EventBus bus;
		// A failed removal is only logged, and the reference is dropped anyway.
		if (!Game.getInstance().settings.removeListener(5, prefsListener))
			if (LogFacade.isLoggable(7, 0))
				LogFacade.log(7, 0, "SpriteLayerView: couldn't unregister prefs listener");
		prefsListener = null;
		
		bus = Game.getInstance().spriteLayer;
		bus.unsubscribe(6, eventListeners[0]);		
		bus.unsubscribe(7, eventListeners[1]);		
		bus.unsubscribe(8, eventListeners[2]);
		for (int i = 0; i < eventListeners.length; i++)
			eventListeners[i] = null;
	}
	
	public final void attachLayer() {
		// Until this is called, the renderer gets no update or remove callbacks from the buffer's
		// notifyListeners.
		buffer.addListener(renderer);
	}
	
	public final void detachLayer() {
		buffer.removeListener(renderer);
	}

	@Override
	public final void onMove(int id, float x, float y) {
		renderer.getApi().setSpritePosition(id, x, y);
	}

}

/*
 * Joins sprite storage and an optional layer list into one sized layer. Three settings listeners
 * turn visibility flags on and off. load, render, unload, attach and detach go to the storage
 * first and then to the list when it exists. collect adds each part only while its flag is set.
 * The listeners are kept in a list whose order matches the settings keys 2, 3 and 4, and both
 * registration and unregisterListeners rely on that order.
 */
package com.bratatix.innergarden.layers;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.SettingListener;
import com.bratatix.innergarden.Settings;
import com.bratatix.innergarden.util.logging.LogFacade;

public final class TiledLayerAssembly implements SizedLayer {
	
	/**
	 * Set through settings key 2. It gates the storage in collect.
	 */
	boolean spriteVisible;
	/**
	 * Set through settings key 4. Nothing in this class reads it.
	 */
	boolean overlayVisible;
	/**
	 * Set through settings key 3. It gates the layer list in collect.
	 */
	boolean tilesVisible;
	private List listeners;
	private SpriteStorage storage;
	private LayerList layerList;

	private TiledLayerAssembly() {
		spriteVisible = true;
		overlayVisible = true;
		tilesVisible = true;
		listeners = new ArrayList();
		init();
	}
	
	public TiledLayerAssembly(LayerAssembly layerAssembly) {
		spriteVisible = true;
		overlayVisible = true;
		tilesVisible = true;
		listeners = new ArrayList();
		storage = layerAssembly.createStorage();
		// Creating the list makes the dispatcher replay its present layers into it.
		layerList = layerAssembly.createLayerList();
		init();
	}
	
	private void init() {
		listeners.add(new TiledLayerBaseVisibleListener(this));
		listeners.add(new TiledLayerOverlayVisibleListener(this));
		listeners.add(new TiledLayerSpriteVisibleListener(this));		
		
		Settings settings = Game.getInstance().settings;
		settings.addListener(2, (SettingListener)listeners.get(0));
		settings.addListener(3, (SettingListener)listeners.get(1));
		settings.addListener(4, (SettingListener)listeners.get(2));
	}
	
	@Override
	public final int getWidth() {
		return storage.getWidth();
	}
	
	@Override
	public final int getHeight() {
		return storage.getHeight();
	}

	
	public final int getColumnCount() {
		return storage.getColumnCount();
	}
	
	public final int getRowCount() {
		return storage.getRowCount();
	}
	
	public final int getViewX() {
		return storage.getOffset();
	}
	
	/**
	 * The view's y is the storage's stride offset, and its x is the plain offset.
	 */
	public final int getViewY() {
		return storage.getStrideOffset();
	}

	@Override
	public final void load(GL11 gl) {
		storage.load(gl);
		if (layerList != null)
			layerList.load(gl);
	}
	
	@Override
	public final void collect(List effects) {
		if (spriteVisible) storage.collect(effects);
		if (layerList != null && tilesVisible) layerList.collect(effects);
	}
	
	@Override
	public final void render(GL11 gl) {
		storage.render(gl);
		if (layerList != null) layerList.render(gl);
	}
	
	@Override
	public final void unload(GL11 gl) {
		storage.unload(gl);
		if (layerList != null) layerList.unload(gl);
	}
	
	public final void drawLayers(GL11 gl) {
		// The storage's buffers are cloned before the layer list draws.
		storage.cloneVbos(gl);		
		if (layerList != null) layerList.drawLayers(gl);
	}
	

	public final void unregisterListeners() {
		Settings settings = Game.getInstance().settings;
		boolean unregistered = false;
		boolean allUnregistered = false;

		// All three removals run even if one fails, because each result is stored before it is
		// combined. One log line covers any failure.
		unregistered = settings.removeListener(2, (SettingListener)listeners.get(0));
		allUnregistered = unregistered;
		unregistered = settings.removeListener(3, (SettingListener)listeners.get(1));
		allUnregistered = allUnregistered && unregistered;
		unregistered = settings.removeListener(4, (SettingListener)listeners.get(2));
		allUnregistered = allUnregistered && unregistered;
		
		if (!allUnregistered)
			if (LogFacade.isLoggable(7, 1))
				LogFacade.log(7, 1, "TiledLayerAssemblyView: couldn't unregister all prefs listener");
		// After this the list is empty, so a second call would fail on get(0).
		listeners.clear();
	}
	
	public final void attach() {
		storage.attachStorage();
		if (layerList != null)
			layerList.attach();
	}
	
	public final void detach() {
		storage.detachStorage();
		if (layerList != null)
			layerList.detach();
	}
}

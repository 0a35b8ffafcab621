/*
 * Holds a single shared Game whose public fields serve as a registry of the app's managers, views
 * and state; apart from random, every field keeps its default until other code assigns it.
 */
package com.bratatix.innergarden;

import android.opengl.GLSurfaceView;

import com.bratatix.innergarden.audio.MusicPlayer;
import com.bratatix.innergarden.audio.SoundEffects;
import com.bratatix.innergarden.collection.CollectionManager;
import com.bratatix.innergarden.editor.EditStack;
import com.bratatix.innergarden.editor.TouchDispatcher;
import com.bratatix.innergarden.event.EventBus;
import com.bratatix.innergarden.render.FrameSubmitter;
import com.bratatix.innergarden.render.GlRenderer;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.ui.MapUiManager;
import com.bratatix.innergarden.ui.UiManager;
import com.bratatix.innergarden.util.ArrayListPool;
import com.bratatix.innergarden.util.BitmapCache;
import com.bratatix.innergarden.util.logging.Logger;
import com.bratatix.innergarden.util.vending.Market;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;

public final class Game {
    
    public static Game getInstance() {
        // Created on the first call; later calls return the same object.
        if(instance == null) {
            instance = new Game();
        }
        return instance;
    }
    
    public List items;
    
    public UiManager menu;
    public MapUiManager dialog;
    public CollectionManager network;
    
    public GlRenderer mapStore;
    public GamePanel panel;
    public String name;
    public int width;
    public int height;
    public GLSurfaceView surfaceView;
    /**
     * The Settings constructor reads this, so it must be set before a Settings is built.
     */
    public ZahradaActivity activity;
    public MapViewState renderer;
    public MusicPlayer sceneManager;
    public SoundEffects analytics;
    public TextureManager fileHandler;
    public BitmapCache timer;
    public Logger soundPlayer;
    public AnalyticsTracker helper;
    public GardenController scene;
    public CommandQueue commandQueue;
    public FloatListenerList aiState;
    public EGLConfig eglConfig;
    public FloatListenerList aiSecondary;
    /**
     * The only field given a value here; every holder of the Game draws from this one sequence.
     */
    public Random random = new Random();
    public EventBus spriteLayer;
    public History history;
    public boolean ready;
    public EditStack mapReader;
    public FrameSubmitter tileHandler;
    public Settings settings;
    public TouchDispatcher mapWriter;
    /**
     * Backing field of getInstance(); null until its first call.
     */
    private static Game instance;
    public ArrayListPool utilHelper;
    public Market vendingHelper;
}

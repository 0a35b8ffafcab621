/*
 * Draws one frame's scene content on the GL thread: when the map builder reports it needs an
 * update, pending file work runs and the builder renders. The main and overlay layers then collect
 * their nodes into one reused list drawn through drawList, followed by the dialog's and menu's
 * nodes drawn through drawCommands. SetSceneCommand, SetMainLayerCommand and SetOverlayCommand
 * change these fields as they are drawn.
 */
package com.bratatix.innergarden.render;

import android.util.Log;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.layers.MapBuilder;
import com.bratatix.innergarden.layers.StencilLayer;
import com.bratatix.innergarden.layers.ViewportSprite;
import com.bratatix.innergarden.util.Stopwatch;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public final class SceneDrawer {
  MapBuilder scene;
  ViewportSprite mainLayer;
  StencilLayer overlayLayer;
  boolean dirty;
  private List commandList = new ArrayList ();
  Object sceneData;
  DelayedCommandQueue queue;
    
  SceneDrawer (DelayedCommandQueue queue) {
    this.queue = queue;
  }
  
  public final void draw (GL11 gl) {
    if (scene != null) {
      boolean isDirty;
      // Locks the data object set alongside the scene, so it must be non-null whenever scene is.
      synchronized (sceneData) {
        Stopwatch st = LogFacade.isLoggable(Log.ERROR, 6) ? new Stopwatch().start() : null;
        isDirty = scene.needsUpdate();
        float dt = st != null ? st.elapsedMillis() : 0f;
        if (dt > 1) {
          LogFacade.log(Log.ERROR, 6, "isDirty() took " + dt + " ms");
        }
      }
      if (isDirty) {
        Game game = Game.getInstance();
	game.fileHandler.runPendingOps(gl);
	Stopwatch st = LogFacade.isLoggable(Log.ERROR, 6) ? new Stopwatch().start() : null;
	scene.render(gl);
        float dt = st != null ? st.elapsedMillis() : 0f;
        if (dt > 1) {
          LogFacade.log(Log.ERROR, 6, "updateViews() took " + dt + " ms");
        }
	dirty = true;
      }
    }
    commandList.clear();
    if (mainLayer != null) {
      mainLayer.collect(commandList);
    }
    if (overlayLayer != null) {
      overlayLayer.collect(commandList);
    }
    // Cleared on every frame, so a true set above or by the layer commands lasts only until this
    // point.
    dirty = false;
    GlRenderer.drawList(gl, commandList);
    Game game = Game.getInstance();
    if (game.dialog != null) {
      // The shared list is cleared before each reuse so earlier nodes are not drawn twice.
      commandList.clear();
      game.dialog.setItems(commandList);
      GlRenderer.drawCommands(gl, commandList);
    }
    if (game.menu != null) {
      commandList.clear();
      game.menu.collectLayers(commandList);
      GlRenderer.drawCommands(gl, commandList);
    }
  }
  
}

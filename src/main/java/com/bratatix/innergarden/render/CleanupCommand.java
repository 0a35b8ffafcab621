/*
 * Render node that, when drawn, renders each of the scene drawer's main and overlay layers with a
 * null GL and unloads them, runs pending file-handler work, resets menu screens and ticks the
 * dialog.
 */
package com.bratatix.innergarden.render;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.OpenMainMenuCommand;

import javax.microedition.khronos.opengles.GL11;

public final class CleanupCommand implements RenderNode {
  final SceneDrawer owner;
  
  public CleanupCommand (SceneDrawer owner) {
    this.owner = owner;
  }

  @Override
  public final void release (GL11 gl) {}

  @Override
  public final void draw (GL11 gl) {
    if (owner.mainLayer != null) {
      owner.mainLayer.render(null);
      owner.mainLayer.unload(gl);
    }
    if (owner.overlayLayer != null) {
      owner.overlayLayer.render(null);
      owner.overlayLayer.unload(gl);
    }
    Game.getInstance().fileHandler.runPendingOps(gl);
    if (Game.getInstance().menu != null) {
      Game.getInstance().menu.resetAllScreens();
    }
    if (Game.getInstance().dialog != null) {
      Game.getInstance().dialog.tick();
    }
    // The delayed queue keys this to the next frame number, so the menu command reaches the game's
    // command queue only when the next drawn frame calls runDue.
    owner.queue.schedule(new OpenMainMenuCommand());
  }
}

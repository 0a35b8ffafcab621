/*
 * Tile cell action in the tile browser: it makes the chosen tile the scene's current tool, saves
 * it through saveNonDirTool, leaves the browser for the HUD, clears the rotateDetector flag and
 * shows the tile as the tile button's icon.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.GardenController;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.editor.ToggleFlag;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.util.logging.LogFacade;

final class SelectTileListener implements Matcher {
  final MainScreenBuilder owner;
  final int tileIndex;
  final String tilesetName;
  final RectF srcRect;
  final TextureIndex tileset;
  final RectF dstRect;

  SelectTileListener(MainScreenBuilder owner, int tileIndex, String name, RectF src, TextureIndex set, RectF dst) {
    this.owner = owner;
    this.tileIndex = tileIndex;
    this.tilesetName = name;
    this.srcRect = src;
    this.tileset = set;
    this.dstRect = dst;
  }

  @Override
  public final boolean matches(Object value) {
    if (LogFacade.isLoggable(4, 3)) {
      LogFacade.log(4, 3, "selected tile " + tileIndex);
    }
    Game game = Game.getInstance();
    GardenController scene = game.scene;
    String tilesetName = this.tilesetName;
    // The live scene is updated first, then the same set name and index are stored statically.
    scene.setTileTool(tilesetName, tileIndex);
    GardenController scene2 = game.scene;
    GardenController.saveNonDirTool(tilesetName, tileIndex);
    // Pops two entries, one more than the clear-selection actions, before returning to the HUD
    // screen.
    game.mapReader.pop();
    game.mapReader.pop();
    UiManager menu = Game.getInstance().menu;
    menu.replaceScreenWithTransition(UiManager.getHudScreenName());
    ToggleFlag flag = Game.getInstance().mapWriter.rotateDetector;
    // Turned off only when on, so after any selection the flag is off.
    if (flag.isOn()) {
      flag.turnOff();
    }
    // The cast requires the tile button's panel to be a CompositeWidget.
    CompositeWidget composite = (CompositeWidget) owner.tileButton.getPanel();
    Rect bounds = composite.getBounds();
    // The local srcRect is the fitted rectangle in button space, while this.srcRect is the tile's
    // bounds given at construction; the icon draws the tileset region named by dstRect.
    Rect srcRect = MainScreenBuilder.fitIcon(owner, this.srcRect, bounds);
    SizedLayer layer = new SizedLayer(srcRect.left, srcRect.top, srcRect.width(), srcRect.height(), new TextureRegion(tileset, dstRect));
    SizedLayer secondary = layer;
    composite.setSecondary(secondary);
    return true;
  }
}

/*
 * Sprite cell action in the sprite browser: it makes the chosen sprite the scene's current tool,
 * saves that choice, leaves the browser for the HUD, clears the map writer's rotateDetector flag
 * and shows the chosen cell as the sprite button's icon.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.GardenController;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.editor.ToggleFlag;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.util.logging.LogFacade;

final class SelectSpriteListener implements Matcher {
  final MainScreenBuilder owner;
  final int spriteIndex;
  final String spritesetName;
  final MapMarker sprite;
  final TextureRegion spriteCell;

  SelectSpriteListener(MainScreenBuilder owner, int spriteIndex, String name, MapMarker sprite, TextureRegion cell) {
    this.owner = owner;
    this.spriteIndex = spriteIndex;
    this.spritesetName = name;
    this.sprite = sprite;
    this.spriteCell = cell;
  }

  @Override
  public final boolean matches(Object value) {
    if (LogFacade.isLoggable(4, 3)) {
      LogFacade.log(4, 3, "selected sprite " + spriteIndex);
    }
    Game game = Game.getInstance();
    GardenController scene = game.scene;
    String spritesetName = this.spritesetName;
    // The tool is set on the live scene first, then stored through the static saveSpriteTool with
    // the same set name and index.
    scene.setSpriteTool(spritesetName, spriteIndex);
    GardenController scene2 = game.scene;
    GardenController.saveSpriteTool(spritesetName, spriteIndex);
    // Two entries are popped, where the clear-selection actions pop one, before the menu switches
    // to the current HUD screen.
    game.mapReader.pop();
    game.mapReader.pop();
    UiManager menu = Game.getInstance().menu;
    menu.replaceScreenWithTransition(UiManager.getHudScreenName());
    ToggleFlag flag = Game.getInstance().mapWriter.rotateDetector;
    // Turned off only when on, so after any selection the flag is off.
    if (flag.isOn()) {
      flag.turnOff();
    }
    // The cast requires the sprite button's panel to be a CompositeWidget; fitIcon maps the
    // sprite's bounds into that panel's bounds and the resulting layer becomes its secondary.
    CompositeWidget composite = (CompositeWidget) owner.spriteButton.getPanel();
    Rect bounds = composite.getBounds();
    RectF spriteBounds = sprite.getBounds();
    Rect srcRect = MainScreenBuilder.fitIcon(owner, spriteBounds, bounds);
    SizedLayer layer = new SizedLayer(srcRect.left, srcRect.top, srcRect.width(), srcRect.height(), spriteCell);
    SizedLayer secondary = layer;
    composite.setSecondary(secondary);
    return true;
  }
}

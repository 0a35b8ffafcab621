/*
 * Owns the UI manager and controller for the map being shown. show switches any earlier manager to
 * a null screen, then creates a fresh manager and controller, registers the in-map screen factory
 * and switches to it. addButton and removeButton use the controller, so show must have run first;
 * getCurrentMenu returns null and setItems and tick do nothing until then.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.editor.TouchRouter;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.layers.ViewportSprite;

import java.util.List;

public final class MapUiManager
{
  private UiManager uiManager;
  private MapUiController controller;

  public final void show(GardenMap map, ViewportSprite viewport)
  {
    if (this.uiManager != null)
      this.uiManager.switchScreen(null, null);
    this.uiManager = new UiManager();
    this.controller = new MapUiController(map, viewport);
    MapUiController current = this.controller;
    this.uiManager.registerScreen("in map UI", new MapScreenFactory(current));
    this.uiManager.hasScreen("in map UI");
    this.uiManager.replaceScreenWithTransition("in map UI");
  }

  public final TouchRouter getCurrentMenu()
  {
    return this.uiManager != null ? this.uiManager.getSelection() : null;
  }

  public final void setItems(List items)
  {
    if (this.uiManager != null)
      this.uiManager.collectLayers(items);
  }

  public final void tick()
  {
    if (this.uiManager != null)
      this.uiManager.resetAllScreens();
  }

  public final MapButton addButton(String name, int x, int y, Matcher matcher)
  {
    MapButtonWidget widget = this.controller.createButton(name, x, y, matcher);
    // The widget's IntroAnimation goes to the game's aiState before the widget joins the root
    // panel.
    Game.getInstance().aiState.add(new IntroAnimation(widget));
    this.controller.root.appendNodeNoBounds(widget);
    MapButton button = new MapButton(widget, (byte)0);
    RemoveButtonHandler removeHandler = new RemoveButtonHandler(this, button);
    ((ToggleBase)button.widget).animator.add(removeHandler);
    return button;
  }

  public final void removeButton(MapButton button)
  {
    this.controller.root.removeNode(button.widget);
  }
}

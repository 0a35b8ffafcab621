/*
 * Creates the in-map UI screen: it replaces the controller's root with a screen-sized panel, gives
 * it bounds the size of the map, and returns a ListenerBinding tying the root to a position
 * handler and a zoom handler.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;

final class MapScreenFactory
  implements ScreenFactory
{
  final MapUiController controller;

  MapScreenFactory(MapUiController controller)
  {
    this.controller = controller;
  }

  @Override
  public final Screen createScreen()
  {
    int screenWidth = Game.getInstance().width;
    int screenHeight = Game.getInstance().height;
    // countTiles and getEdgeCount give the width and height of the root's bounds rectangle.
    int mapWidth = this.controller.map.countTiles();
    int mapHeight = this.controller.map.getEdgeCount();
    this.controller.root = new PanelLayout("in map UI", 0, 0, screenWidth, screenHeight);
    this.controller.root.setBounds(new Rect(0, 0, mapWidth + 0, mapHeight + 0));
    this.controller.root.reset();
    MapClickHandler positionHandler = new MapClickHandler(this);
    ZoomListener zoomHandler = new ZoomListener(this);
    // Applies the zoom in effect now once, at creation.
    zoomHandler.onZoomChanged(this.controller.viewport.getZoomControl().getZoom());
    return new ListenerBinding(this, this.controller.root, positionHandler, zoomHandler);
  }
}

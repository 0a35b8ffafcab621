/*
 * Holds the map, viewport and in-map UI root, and builds map buttons centred on a point. A
 * button's size comes from its UI layout entry, or from its asset rectangle when there is none;
 * its look comes from a normal and an optional "activated " asset. Each widget's updater is
 * registered as a zoom listener.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.layers.ViewportSprite;

public final class MapUiController
{
  public PanelLayout root;
  /**
   * Built with the selection state's scale when the controller is created.
   */
  private UiResources resources = new UiResources(SelectionState.getInstance().scale);
  GardenMap map;
  ViewportSprite viewport;

  public MapUiController(GardenMap map, ViewportSprite viewport)
  {
    this.map = map;
    this.viewport = viewport;
  }

  final MapButtonWidget createButton(String name, int x, int y, Matcher matcher)
  {
    Bounds layout = this.resources.findUi(name);
    int width;
    int height;
    // Without a layout entry findAsset must return a rectangle, or reading its size throws
    // NullPointerException.
    if (layout == null)
    {
      TextureRect asset = this.resources.findAsset(name);
      width = asset.rect.width();
      height = asset.rect.height();
    }
    else
    {
      width = layout.width;
      height = layout.height;
    }
    ScreenLookup lookup = this.resources;
    // x 100 with width 41 gives left 80, as integer division turns 41 / 2 into 20.
    int left = x - width / 2;
    int top = y - height / 2;
    TextureRect normal = lookup.findAsset(name);
    TextureRect activated = lookup.findAsset("activated " + name);
    MapButtonWidget widget;
    if (activated != null)
      widget = MapButtonWidget.createDualTexture(name, ButtonFactory.toTextureRegion(normal), ButtonFactory.toTextureRegion(activated), left, top, width, height, Anchor.CENTRE);
    else if (normal != null)
      widget = MapButtonWidget.createWithTexture(name, ButtonFactory.toTextureRegion(normal), left, top, width, height, Anchor.CENTRE);
    else
      widget = MapButtonWidget.create(name, left, top, width, height, Anchor.CENTRE);
    // The caller's matcher is added before the ReleaseHandler, so it comes first in the animator.
    if (matcher != null)
      widget.animator.add(matcher);
    this.viewport.getZoomControl().addZoomListener(widget.getUpdater());
    widget.animator.add(new ReleaseHandler(this, widget));
    // Scaled to the current zoom at once, not only through the listener registered above.
    widget.scale(this.viewport.getZoomControl().getZoom());
    return widget;
  }
}

/*
 * Widget that draws a texture region over its bounds through one render node made by createLayer.
 * collect hands out that node, and reset replaces it so the quad is rebuilt from current bounds on
 * the next draw.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TextureRegion;

import java.util.List;

/**
 * Draw a texture onto a rect.
 */
public class SizedLayer extends BaseWidget {

  protected TextureRegion source;

  private RenderNode layer;

  /**
   * Called from the constructor, so an override runs before the subclass's own field initializers
   * and constructor body.
   */
  protected RenderNode createLayer() {
    return new CachedLayer(this);
  }

  /**
   * @param source The texture to draw.
   */
  public SizedLayer(int left, int top, int width, int height, TextureRegion source) {
    super(left, top, width, height);
    this.source = source;
    layer = createLayer();
  }

  public final void collect(List renderables) {
    renderables.add(layer);
  }

  public final void reset() {
    layer = createLayer();
  }
}

/*
 * Clears the scene drawer's overlay when drawn: any current overlay is rendered and reset, then
 * replaced by nextOverlay, and the drawer is marked dirty.
 */
package com.bratatix.innergarden.render;

import com.bratatix.innergarden.layers.StencilLayer;

import javax.microedition.khronos.opengles.GL11;

public final class SetOverlayCommand implements RenderNode {
  final SceneDrawer owner;
  /** Overlay that replaces the current one; always null, so the overlay gets cleared. */
  private StencilLayer nextOverlay;
  
  public SetOverlayCommand (SceneDrawer owner) {
    this.owner = owner;
    this.nextOverlay = null;
  }
  
  @Override
  public final void release (GL11 gl) {
    
  }
  
  @Override
  public final void draw (GL11 gl) {
    if (owner.overlayLayer != null) {
      owner.overlayLayer.render(gl);
      owner.overlayLayer.reset();
    }
    // After this the overlay is null, so SceneDrawer skips collecting overlay nodes.
    owner.overlayLayer = nextOverlay;
    if (owner.overlayLayer != null) {
      owner.overlayLayer.load(gl);
    }
    owner.dirty = true;
  }
}

/*
 * Swaps the scene drawer's main layer when drawn on the GL thread: the old layer's stage is
 * deactivated and the layer rendered, then the new layer is loaded, its stage activated, and a
 * post-load command scheduled for the next frame.
 */
package com.bratatix.innergarden.render;

import com.bratatix.innergarden.PostLoadCommand;
import com.bratatix.innergarden.layers.StageProvider;
import com.bratatix.innergarden.layers.ViewportSprite;

import javax.microedition.khronos.opengles.GL11;

public final class SetMainLayerCommand implements RenderNode {
  final SceneDrawer owner;
  /** Layer to switch to. */
  private ViewportSprite newLayer;
  /** Whether to attach or release the given layer */
  private boolean attach;
  
  public SetMainLayerCommand (SceneDrawer owner, ViewportSprite newLayer) {
    this.owner = owner;
    this.newLayer = newLayer;
    // attach is only ever set true here, so draw loads the new layer.
    this.attach = true;
  }
  
  @Override
  public final void release (GL11 gl) {
    
  }

  @Override
  public final void draw (GL11 gl) {
    if (owner.mainLayer != null) {
      StageProvider sp = owner.mainLayer.getStageProvider();
      if (sp != null) {
	sp.getStage().deactivate();
      }
      owner.mainLayer.render(gl);
    }
    // newLayer must be non-null, since it is dereferenced below.
    owner.mainLayer = newLayer;
    if (attach) {
      owner.mainLayer.load(gl);
    } else {
      owner.mainLayer.unload(gl);
    }
    StageProvider sp = owner.mainLayer.getStageProvider();
    if (sp != null) {
      sp.getStage().activate();
    }
    owner.queue.schedule(new PostLoadCommand());
    owner.dirty = true;
  }
}

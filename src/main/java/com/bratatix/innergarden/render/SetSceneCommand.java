/*
 * Replaces the scene drawer's map builder and its data object together, so SceneDrawer.draw, which
 * locks on that data, sees a matching pair on its next pass.
 */
package com.bratatix.innergarden.render;

import com.bratatix.innergarden.layers.MapBuilder;

import javax.microedition.khronos.opengles.GL11;

public final class SetSceneCommand implements RenderNode {
  final SceneDrawer owner;
  private MapBuilder newScene;
  private Object newSceneData;
  
  public SetSceneCommand (SceneDrawer owner, MapBuilder newScene, Object newSceneData) {
    this.owner = owner;
    this.newScene = newScene;
    this.newSceneData = newSceneData;
  }
  
  @Override
  public final void release (GL11 gl) {
    
  }
  
  @Override
  public final void draw (GL11 gl) {
    owner.scene = newScene;
    owner.sceneData = newSceneData;
  }
}

/*
 * Builds a SpriteLayer, picking a named or default sprite source, and adds sprites straight into
 * its tree set, so no pending changes are queued and flipNext is untouched.
 */
package com.bratatix.innergarden.tilemap;

public final class SpriteLayerBuilder {
  private SpriteLayer layer;

  public SpriteLayerBuilder(String spritesetName){
    // A null or empty name uses SpriteSource.
    if(spritesetName != null && !spritesetName.equals("")){
      layer = new SpriteLayer(spritesetName);
    } else {
      layer = new SpriteLayer();
    }
  }

  public final void addSprite(int spriteIndex, int variantIndex, int x, int y, boolean flip){
    SpriteInstance s = new SpriteInstance(spriteIndex, variantIndex, x, y);
    s.mirrored = flip;
    layer.sprites.add(s);
  }

  public final SpriteLayer getLayer(){
    return layer;
  }
}

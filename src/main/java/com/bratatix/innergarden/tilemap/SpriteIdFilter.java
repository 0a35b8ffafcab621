/*
 * Accepts sprite instances whose spriteIndex equals the id given at construction.
 */
package com.bratatix.innergarden.tilemap;

public final class SpriteIdFilter implements SpriteFilter{
  private int spriteId;

  public SpriteIdFilter(int id){
    spriteId = id;
  }

  @Override
  public final boolean accept(SpriteInstance instance){
    return instance.spriteIndex == spriteId;
  }
}

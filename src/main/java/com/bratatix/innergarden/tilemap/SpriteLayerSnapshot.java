/*
 * Wraps a SpriteLayer reference for spriteAt; the byte argument is ignored.
 */
package com.bratatix.innergarden.tilemap;

final class SpriteLayerSnapshot {
  final SpriteLayer layer;

  private SpriteLayerSnapshot(SpriteLayer sl) {
    this.layer = sl;
  }

  SpriteLayerSnapshot(SpriteLayer sl, byte ignored){
    this(sl);
  }
}

/*
 * Records one sprite change for the renderer: set fills the reused sprite instance through
 * copyFrom and marks the change valid and not removed.
 */
package com.bratatix.innergarden.tilemap;

/** One sprite change (moved/added/removed). */
public final class SpriteChange {
  public boolean valid;
  public boolean removed; // false=added OR moved, true=removed
  public final SpriteInstance sprite = new SpriteInstance(0,0,0,0);

  public final void set(SpriteInstance s) {
    valid = true;
    sprite.copyFrom(s);
    removed = false;
  }

  @Override
  public final String toString() {
    return (removed?"removed ":"changed ")+" sprite "+sprite+" (valid="+valid+")";
  }
}

/*
 * Walks the non-null sprite types of a spriteset in index order. hasNext skips null slots and
 * reports whether one remains, next steps past it, and the getters read the sprite at the current
 * index. Call hasNext before each read, since only it skips gaps.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.RectF;

/** An iterator iterating over all SpriteTypes in a Spriteset. */
public final class SpritesetIterator
{
  final Spriteset spriteset;
  private int index;
  private final int count;

  public SpritesetIterator(Spriteset spriteset)
  {
    this.spriteset = spriteset;
    this.index = 0;
    // The count is taken once here, so the iterator covers the table as it is at construction.
    this.count = spriteset.sprites.size();
  }

  public final boolean hasNext() {
    while ((index < count) && (spriteset.sprites.get(index) == null))
      index++;
    return index < count;
  }

  public final void next() {
    index++;
  }

  /** @return the offset in the Spriteset. */
  public final int getIndex() {
    return index;
  }

  public final String getName()
  {
    SpriteType prop = spriteset.sprites.get(index);
    TileVariant variant = prop.getVariant(1);
    ImgSource source = variant.getSource();
    /* 1 -> middle standing variant */
    return source == null ? null : source.getFile();
  }

  public final RectF getBounds()
  {
    SpriteType prop = spriteset.sprites.get(index);
    TileVariant variant = prop.getVariant(1);
    ImgSource source = variant.getSource();
    /* 1 -> middle standing variant */
    if (source == null)
      return null;
    float x = source.getX();
    float y = source.getY();
    // The bounds are the source's sub-rectangle: its x,y position plus its width and height.
    return new RectF(x, y, x + source.getWidth(), y + source.getHeight());
  }
}

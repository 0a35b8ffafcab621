/*
 * Builds a SpriteType: the parser attaches a mask, and build() finishes the variants, then
 * computes the mask's size if one is set.
 */
package com.bratatix.innergarden.tilemap;

public final class SpriteTypeBuilder extends VariantsBuilder
{  
  public SpriteTypeBuilder(String name) {
    super(new SpriteType(name));
  }
  
  public final void setMask(ImgSource mask) {
    ((SpriteType)variants).mask = mask;
  }

  public final SpriteType build() {
    super.build();
    SpriteType sprite = (SpriteType)variants;
    if (sprite.mask != null)
     sprite.mask.computeSize();
    return sprite;
  }
}

package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.BitmapCache;
import com.bratatix.innergarden.util.ImageSize;

/** Builder for Spritesets.
    Usage:
    1. SpritesetBuilder::new(name)
    2. addSprite()
    3. build() */
public final class SpritesetBuilder
{
  private Spriteset spriteset;
  private SpriteTypeTableBuilder table;

  SpritesetBuilder(String name)
  {
    this.spriteset = new Spriteset(name);
    this.table = new SpriteTypeTableBuilder();
  }

  /**
   * Stored on the spriteset and passed to the cache during build().
   */
  final void setBaseSprite(int baseIdx) {
    spriteset.baseSpriteIdx = baseIdx;
  }

  /** Adds a sprite to the builder. The effect persists after build() also, and
      it is not advised to modify the builder after build() by addSprite() when
      the Spriteset may be used by other clients. */
  final void addSprite(int index, SpriteType sprite) {
    table.put(index, sprite);
  }

  public final Spriteset build()
  {
    // table.build() throws when no sprites were added, so a spriteset XML with no Sprite elements
    // fails here.
    spriteset.sprites = table.build();

    // for every tile variant sprite recompute the image size
    // if our image does not exist then use the default, missing texture
    SpriteTypeTable sprites = spriteset.sprites;
    // One missing-texture instance is shared by every unresolved variant in this build.
    ImgSource missingTex = createMissingTexture();
    BitmapCache timer = Game.getInstance().timer;
    int spritesCount = sprites.size();
    for (int i = 0; i < spritesCount; i++)
    {
      SpriteType sprite = sprites.get(i);
      if (sprite == null)
        continue;

      int variantCount = sprite.getCount();
      for (int j = 0; j < variantCount; j++)
      {
        TileVariant variant = sprite.getVariant(j);
        if (variant == null)
          continue;

        ImgSource source = variant.getSource();
        ImageSize imsize = timer.getImageSize(source.getFile());
        // The BitmapCache has no size for this file, so the variant's source is replaced.
        if (imsize == null) {
          // do nothing, sprite set missing texture.
          variant.setSource(missingTex);
        } else {
          // This follows the same sequence as createMissingTexture, but the texture size comes
          // from the loaded image.
          source.computeSize();
          // The default anchor is bottom centre. A 64x48 image gets (32, 48), and with an odd
          // width of 65 the x is rounded down to 32.
          if (source.getAnchor() == null)
            source.setAnchor(imsize.width / 2, imsize.height);
          source.cacheRects();
          source.setTextureSize(imsize.width, imsize.height);
        }
      }
    }

    // Add to registry
    ArtsetCache spritesets = ArtRegistry.getInstance().spriteArtsets;
    // addEntry is called on every build() call.
    spritesets.addEntry(spriteset,
                        spriteset.name,
                        spriteset.baseSpriteIdx);

    return spriteset;
  }

  /**
   * The missing texture uses its own size as the texture size and has a bottom-centre anchor.
   */
  static ImgSource createMissingTexture()
  {
    ImgSourceBuilder builder = new ImgSourceBuilder("texture_not_found");
    ImgSource source = builder.getSource();
    source.computeSize();
    int width = source.getWidth();
    int height = source.getHeight();
    source.setAnchor(width / 2, height);
    source.cacheRects();
    source.setTextureSize(width, height);
    return source;
  }
}

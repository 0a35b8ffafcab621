/*
 * Describes a rectangular region of an image file: its pixel rectangle from the source, the same
 * rectangle as fractions of the image's width and height, and a texture for the file acquired from
 * the game's texture manager.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.FileTextureLoader;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.util.ImageSize;

import java.util.Objects;

final class MapHotspot
{
  final MainScreenBuilder builder;
  public RectF bounds;
  public RectF hitBounds;
  public TextureIndex sprite;

  public MapHotspot(MainScreenBuilder builder, ImgSource source)
  {
    this.builder = builder;
    String file = source.getFile();
    ImageSize imageSize = Game.getInstance().timer.getImageSize(file);
    float imageWidth = imageSize.width;
    float imageHeight = imageSize.height;
    float left = source.getX();
    float top = source.getY();
    // RectF takes left, top, right, bottom, so right and bottom are position plus size.
    this.bounds = new RectF(left, top, source.getWidth() + left, source.getHeight() + top);
    // same rectangle, normalised to the image size
    this.hitBounds = new RectF(this.bounds);
    // A region 64 wide at x 32 in a 256-wide image gives left 0.125 and right 0.375.
    this.hitBounds.left /= imageWidth;
    this.hitBounds.right /= imageWidth;
    this.hitBounds.top /= imageHeight;
    this.hitBounds.bottom /= imageHeight;
    TextureManager textureManager = Game.getInstance().fileHandler;
    // requireNonNull throws NullPointerException if the texture manager is null, before any loader
    // is built.
    this.sprite = textureManager.acquire(new FileTextureLoader(Objects.requireNonNull(textureManager), file));
  }
}

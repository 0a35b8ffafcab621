/*
 * Describes part of a managed texture as a texture handle plus a UV rectangle in 0..1 units. The
 * factory methods look the texture up by name in the Game's TextureManager, or acquire it with a
 * file or bitmap loader, and then turn pixel coordinates into fractions of the image size.
 */
package com.bratatix.innergarden.render;

import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.ImageSize;

import java.util.Objects;

public final class TextureRegion {
    private TextureIndex texture;
    private RectF uvRect;

    public TextureRegion(TextureIndex texture, RectF uvRect) {
        this.texture = texture;
        this.uvRect = uvRect;
    }

    public final TextureIndex getTexture() {
        return texture;
    }

    public final RectF getUvRect() {
        return uvRect;
    }

    public static TextureRegion ofFileRegion(String fileName, float x1, float y1, float x2, float y2) {
        float bottom = 1.0F;
        float top = 0.0F;
        Game engine = Game.getInstance();
        TextureIndex textureIndex;
        if((textureIndex = engine.fileHandler.findByName(fileName)) == null) {
            TextureManager manager = Objects.requireNonNull(engine.fileHandler);
            // Both filters get 9729 here, unlike the 9728 default of the path-only
            // FileTextureLoader constructor.
            textureIndex = engine.fileHandler.acquire(new FileTextureLoader(manager, fileName, 9729, 9729));
        }
        float width;
        float left;
        // Equal x coordinates mean the whole texture, (0,0) to (1,1), and the y values are
        // ignored; otherwise each value is divided by the image size, so on a 256x128 image 64,32
        // to 128,96 gives left 0.25, top 0.25, right 0.5, bottom 0.75.
        if(x2 != x1) {
            ImageSize imageSize = engine.timer.getImageSize(fileName);
            width = imageSize.width;
            float height = imageSize.height;
            left = x1 / width;
            x2 /= width;
            top = y1 / height;
            bottom = y2 / height;
        } else {
            x2 = 1.0F;
            left = 0.0F;
        }
        return new TextureRegion(textureIndex, new RectF(left, top, x2, bottom));
    }

    /**
     * Works like ofFileRegion, but keys the texture by name with a BitmapTextureLoader and takes
     * the image size from the caller's width and height.
     */
    public static TextureRegion ofBitmapRegion(String name, BitmapSource bitmapSource, int width, int height, float x1, float y1, float x2, float y2) {
        float bottom = 1.0F;
        float top = 0.0F;
        Game engine = Game.getInstance();
        TextureIndex textureIndex;
        if((textureIndex = engine.fileHandler.findByName(name)) == null) {
            textureIndex = engine.fileHandler.acquire(new BitmapTextureLoader(Objects.requireNonNull(engine.fileHandler), name, bitmapSource));
        }

        float left;
        float right;
        if(x2 != x1) {
            left = x1 / (float)width;
            right = x2 / (float)width;
            top = y1 / (float)height;
            bottom = y2 / (float)height;
        } else {
            right = 1.0F;
            left = 0.0F;
        }

        return new TextureRegion(textureIndex, new RectF(left, top, right, bottom));
    }
    
    /**
     * A null rect passes four zeros, which selects the whole texture.
     */
    public static TextureRegion ofRect(String fileName, Rect rect) {
        return rect == null?ofFileRegion(fileName, 0.0F, 0.0F, 0.0F, 0.0F):ofFileRegion(fileName, (float)rect.left, (float)rect.top, (float)rect.right, (float)rect.bottom);
    }
}

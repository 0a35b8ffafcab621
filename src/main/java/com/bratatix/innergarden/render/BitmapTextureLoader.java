/*
 * Uploads a bitmap taken from a BitmapSource as a texture, so TextureManager can load it, or
 * reload it, the same way as any other TextureLoader.
 */
package com.bratatix.innergarden.render;

import android.graphics.Bitmap;

import com.bratatix.innergarden.util.logging.LogFacade;

import javax.microedition.khronos.opengles.GL11;

public final class BitmapTextureLoader extends TextureLoader {
    final TextureManager manager;
    private BitmapSource bitmapSource;

    public BitmapTextureLoader(TextureManager textureManager, String name, BitmapSource bitmapSource) {
        super(name);
        this.manager = textureManager;
        this.bitmapSource = bitmapSource;
    }

    @Override
    public final TextureHandle load(GL11 gl11) {
        // The source is asked anew on every load, so a reload picks up whatever bitmap it returns
        // at that time; null means there is nothing to load and gives a null handle.
        Bitmap bitmap = this.bitmapSource.getBitmap();
        if (bitmap == null) {
            return null;
        }
        // One filter value is passed for both filters; a name of 0 means no texture was made, for
        // example when the bitmap is already recycled, and the handle is still returned with that
        // 0.
        int textureName = TextureManager.uploadTexture(gl11, bitmap, 9728, 9728);
        if (textureName == 0 && LogFacade.isLoggable(5, 3)) {
            LogFacade.log(5, 3, "LoadFromBitmap \"" + this.getKey() + "\": couldn't load texture from Bitmap");
        }
        return new TextureHandle(textureName, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public final String toString() {
        return String.format("%-15s %s", new Object[]{"LoadFromBitmap", this.getKey()});
    }
}

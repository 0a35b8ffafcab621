/*
 * Loads a texture from an image path: the path is split by GraphicsUtils into an index and text,
 * loaded as a bitmap, uploaded through TextureManager.uploadTexture with this loader's filters,
 * and the bitmap is then recycled.
 */
package com.bratatix.innergarden.render;

import android.graphics.Bitmap;

import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

import javax.microedition.khronos.opengles.GL11;

public final class FileTextureLoader extends TextureLoader {
    final TextureManager manager;
    public String path;
    public int minFilter;
    public int magFilter;

    /**
     * Uses 9728 for both filters by going through the byte-tagged constructor.
     */
    public FileTextureLoader(TextureManager manager, String path) {
        this(manager, path, (byte)0);
    }

    private FileTextureLoader(TextureManager manager, String textureName, byte unused) {
        this(manager, textureName, 9728, 9728);
    }

    /**
     * The path is also the loader key, so two loaders for one path are equal and TextureManager
     * shares one slot between them; the public fields are read at load time, so changing them
     * affects the next load.
     */
    public FileTextureLoader(TextureManager manager, String path, int magFilter, int minFilter) {
        super(path);
        this.manager = manager;
        this.path = path;
        this.magFilter = magFilter;
        this.minFilter = minFilter;
    }

    @Override
    public final TextureHandle load(GL11 gl11) {
        // TextureManager.scratchSize is one static object shared by every call; it is overwritten
        // here and read on the next line.
        GraphicsUtils.parseIndexedString(this.path, TextureManager.scratchSize);
        Bitmap bitmap = GraphicsUtils.loadBitmap(TextureManager.scratchSize.index, TextureManager.scratchSize.text);
        if(bitmap == null) {
            if (LogFacade.isLoggable(5, 0)) {
                LogFacade.log(5, 0, "couldn't load " + this.path);
            }
            return null;
        } else {
            int textureName = TextureManager.uploadTexture(gl11, bitmap, this.magFilter, this.minFilter);
            // Width and height are read before recycle so the handle carries the bitmap's size;
            // recycling releases the bitmap once texImage2D has copied its pixels to GL.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            bitmap.recycle();
            return new TextureHandle(textureName, width, height);
        }
    }

    @Override
    public final String toString() {
        return String.format("%-15s %s", new Object[]{"LoadFromFile", this.getKey()});
    }
}

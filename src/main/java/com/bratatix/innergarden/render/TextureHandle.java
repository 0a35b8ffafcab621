package com.bratatix.innergarden.render;

/**
 * What a TextureLoader returns: the GL texture name and the size of the bitmap it was made from.
 */
public final class TextureHandle {
    public final int glName;
    public final int width;
    public final int height;

    public TextureHandle(int glName, int width, int height) {
        this.glName = glName;
        this.width = width;
        this.height = height;
    }
}

/*
 * Base for objects that make a texture on demand; the key names the texture, and equals compares
 * keys only, so loaders of different subclasses that share a key count as the same texture.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public abstract class TextureLoader {
    private String key;

    public TextureLoader(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextureLoader && ((TextureLoader)other).key.equals(key);
    }

    public abstract TextureHandle load(GL11 gl);
}

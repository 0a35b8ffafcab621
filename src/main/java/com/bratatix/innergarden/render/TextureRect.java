/*
 * Pairs a name with a pixel rectangle; both fields are public and can be changed.
 */
package com.bratatix.innergarden.render;

import android.graphics.Rect;

public final class TextureRect {
    public String name;
    public Rect rect;

    public TextureRect(String name, Rect rect) {
        this.name = name;
        this.rect = rect;
    }
}

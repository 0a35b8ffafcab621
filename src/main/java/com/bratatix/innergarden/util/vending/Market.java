/*
 * Declares what the game needs from an app store: a display name, a way to open a store page, and
 * button images with their size.
 */
package com.bratatix.innergarden.util.vending;

import android.graphics.Rect;

import com.bratatix.innergarden.render.TextureRect;

public interface Market {
    String getName();
    void openStorePage(String id);
    TextureRect getNormalButton();
    TextureRect getPressedButton();
    Rect getButtonSize();
}

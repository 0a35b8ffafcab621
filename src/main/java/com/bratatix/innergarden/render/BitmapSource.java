/*
 * Supplies a bitmap on demand; BitmapTextureLoader asks for it on each load.
 */
package com.bratatix.innergarden.render;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getBitmap();
}

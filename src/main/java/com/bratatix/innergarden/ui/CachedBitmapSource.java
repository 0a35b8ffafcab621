package com.bratatix.innergarden.ui;

import android.graphics.Bitmap;

import com.bratatix.innergarden.render.BitmapSource;

/**
 * Supplies a collection screen label from the pane's label cache, rendering it again when it is
 * not there (e.g. when the texture is reloaded).
 */
final class CachedBitmapSource implements BitmapSource {
    final StatsPane owner;
    final String label;
    final int fontSize;

    CachedBitmapSource(StatsPane owner, String label, int fontSize) {
        this.owner = owner;
        this.label = label;
        this.fontSize = fontSize;
    }

    @Override
    public final Bitmap getBitmap() {
        Bitmap bitmap = owner.bitmapCache.getBitmap(label);
        if (bitmap == null) {
            owner.bitmapCache.render(label, fontSize);
            bitmap = owner.bitmapCache.getBitmap(label);
        }
        return bitmap;
    }
}

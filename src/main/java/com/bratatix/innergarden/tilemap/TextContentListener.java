/*
 * Passes the element's text to setPattern on the open spriteInstances builder, so it must sit
 * inside the element that TileElementListener handles; start does nothing.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

final class TextContentListener implements TextElementListener {
    final MapLoader loader;

    private TextContentListener(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ TextContentListener(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
    }

    @Override
    public final void end(String body) {
        this.loader.spriteInstances.setPattern(body);
    }
}

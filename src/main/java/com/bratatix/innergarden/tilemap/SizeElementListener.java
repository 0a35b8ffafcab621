/*
 * Creates the loader's MapBuilder from the required width and height attributes; tileset elements
 * read its size, so this element must be handled before any of them.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class SizeElementListener implements ElementListener {
    final MapLoader loader;

    private SizeElementListener(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ SizeElementListener(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
        this.loader.map = new MapBuilder(Integer.parseInt(attributes.getValue("width")), Integer.parseInt(attributes.getValue("height")));
    }

    @Override
    public final void end() {
    }
}

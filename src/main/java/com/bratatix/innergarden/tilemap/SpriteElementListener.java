/*
 * Adds one sprite to the loader's current sprite layer, so it only works between a spriteset
 * element's start and end.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

final class SpriteElementListener implements StartElementListener {
    final MapLoader loader;

    SpriteElementListener(MapLoader loader2) {
        this.loader = loader2;
    }

    @Override
    public final void start(Attributes attributes) {
        boolean flipped = false;
        int mirrored = 1;
        // variant is optional and defaults to 1. mirrored is optional and false when absent, and
        // Boolean.parseBoolean turns any value other than true, in any case, into false. sprite, x
        // and y are required integers.
        int variant = attributes.getIndex("variant");
        if (variant != -1) {
            mirrored = Integer.parseInt(attributes.getValue(variant));
        }
        int index = attributes.getIndex("mirrored");
        if (index != -1) {
            flipped = Boolean.parseBoolean(attributes.getValue(index));
        }
        this.loader.spriteLayer.addSprite(Integer.parseInt(attributes.getValue("sprite")), mirrored, Integer.parseInt(attributes.getValue("x")), Integer.parseInt(attributes.getValue("y")), flipped);
    }
}

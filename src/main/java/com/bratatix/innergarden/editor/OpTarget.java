/*
 * Takes ops bound to a tile layer or a transition overlay with an int, and can be reset;
 * InputDispatcher.setMode uses all three.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.tilemap.TileLayer;
import com.bratatix.innergarden.tilemap.TransitionOverlayLayer;

interface OpTarget {
    void addSpriteOp(TileLayer tilemapdata, int i);

    void addTiledOp(TransitionOverlayLayer transitionoverlaylayer, int i);

    void reset();
}

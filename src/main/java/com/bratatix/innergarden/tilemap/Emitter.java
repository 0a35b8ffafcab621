/*
 * A deferred notification that hands one layer to a TileListener when emitted.
 */
package com.bratatix.innergarden.tilemap;

interface Emitter {
    public void emit(TileListener listener);
}

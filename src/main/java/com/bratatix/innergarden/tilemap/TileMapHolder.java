/*
 * Creates a TileMap with no layers and lets them be attached afterwards; setGrid must run before
 * any map call that reaches the grid.
 */
package com.bratatix.innergarden.tilemap;

public final class TileMapHolder {

    private TileMap map;

    public TileMapHolder() {
        this.map = new TileMap(null, null);
    }

    public final void setGrid(TileLayer tl) {
        this.map.grid = tl;
    }

    public final void setObserver(TransitionOverlayLayer tol) {
        this.map.observer = tol;
    }

    public final TileMap getMap() {
        return this.map;
    }
}

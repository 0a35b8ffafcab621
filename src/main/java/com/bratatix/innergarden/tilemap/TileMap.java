/*
 * Pairs a tile layer holding tile types with a transition overlay that follows it, and forwards
 * size, lookup, tile-to-screen and XML writing to the layer. setTile changes the layer and then
 * the overlay, refresh and reset bracket an edit on both, and the entries list is handed out live.
 */
package com.bratatix.innergarden.tilemap;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

import android.graphics.Point;

public final class TileMap implements TileGeometry {

    private ArrayList entries;
    TileLayer grid;
    TransitionOverlayLayer observer;

    public TileMap(TileLayer tl, TransitionOverlayLayer tol) {
        this.entries = new ArrayList();
        this.grid = tl;
        this.observer = tol;
    }

    public final TileLayer getGrid() {
        return this.grid;
    }

    public final TransitionOverlayLayer getObserver() {
        return this.observer;
    }

    public final ArrayList getEntries() {
        return this.entries;
    }

    public final void writeXml(XmlSerializer xs) throws IOException {
        this.grid.writeXml(xs, this.observer);
    }

    @Override
    public final int getWidth() {
        return this.grid.getWidth();
    }

    @Override
    public final int getHeight() {
        return this.grid.getHeight();
    }

    public final int getTypeAt(int x, int y) {
        return this.grid.tileAt(x, y);
    }

    public final boolean setTile(Point tc, int type, int union, int var) {
        // The overlay is updated even when the layer reports no change. setTile and notifyChanged
        // need a non-null overlay, unlike refresh and reset, which skip a null one.
        boolean changed = this.grid.setTile(tc, type, union);
        this.observer.updateTransitions(tc, var, type);
        return changed;
    }

    @Override
    public final Point tileToScreen(int tx, int ty) {
        return this.grid.tileToScreen(tx, ty);
    }

    public final void refresh() {
        this.grid.beginEdit();
        if (this.observer != null) {
            this.observer.start();
        }
    }

    public final void reset() {
        this.grid.endEdit();
        if (this.observer != null) {
            this.observer.stop();
        }
    }

    public final void notifyChanged() {
        this.observer.reset();
    }

}

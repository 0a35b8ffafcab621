/*
 * Holds up to two transition tile layers for one base tile type, so one cell can carry two
 * overlapping transition tiles. addTile puts a tile into slot 0 when that cell is empty there, and
 * otherwise into slot 1, which the owning TransitionOverlayLayer creates on first need. Every
 * method reads layers[0] without a null check, so the owner or the builder must fill slot 0 before
 * the overlay is used.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

final class TileOverlay {
    final TransitionOverlayLayer      owner;
    TileLayer[]                              layers;
    int                                      baseType;

    public TileOverlay(TransitionOverlayLayer owner, int baseType) {
        this.owner = owner;
        this.layers = new TileLayer[2];
        this.baseType = baseType;
    }

    final static void applyTo(TileLayer layer, Point position, int tile, int mask) {
        layer.setTile(position, tile, mask);
    }

    final public void addTile(Point position, int tile, int mask) {
        if (layers[0].tileAt(position.x, position.y) == 0) {
            applyTo(layers[0], position, tile, mask);
        } else {
            if (layers[1] == null)
                layers[1] = owner.createLayer(baseType);

            // With both slots occupied, the slot 1 tile is overwritten after the warning.
            if (layers[1].tileAt(position.x, position.y) != 0) {
                if (LogFacade.isLoggable(8, 0))
                    LogFacade.log(8, 0, "trying to add transition tile but both slots in overlay full - overwriting ...");
            }

            applyTo(layers[1], position, tile, mask);
        }
    }

    final public void addToSecondLayer(Point position, int tile, int mask) {
        if (layers[1] == null)
            layers[1] = owner.createLayer(baseType);

        applyTo(layers[1], position, tile, mask);
    }

    /**
     * Writes tile 0 with mask 0 into every existing slot. This erases any transition at the cell
     * so it can be redrawn from scratch.
     */
    final public void refresh(Point position) {
        int mask = 0;
        int tile = 0;

        applyTo(layers[0], position, tile, mask);

        if (layers[1] != null) {
            applyTo(layers[1], position, tile, mask);
        }
    }

    final public void start() {
        layers[0].beginEdit();
        if (layers[1] != null) {
            layers[1].beginEdit();
        }
    }

    final public void stop() {
        layers[0].endEdit();
        if (layers[1] != null) {
            layers[1].endEdit();
        }
    }

    final public boolean isEmpty() {
        return layers[0].isEmpty() && (layers[1] == null || layers[1].isEmpty());
    }
}

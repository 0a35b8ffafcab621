/*
 * Assembles a TransitionOverlayLayer from stored data: addLayer attaches prepared tile layers to
 * per-type overlays, and setPattern loads the solver descriptors; getLayer then returns the same
 * instance. Layers attached here bypass createLayer, so nothing is queued in pendingEmits for
 * them.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.util.logging.LogFacade;

final public class TransitionOverlayLayerBuilder {
    private TransitionOverlayLayer layer;

    public TransitionOverlayLayerBuilder(TileLayer baseLayer) {
        layer = new TransitionOverlayLayer(baseLayer);
    }

    final public void addLayer(int tileType, TileLayer overlayLayer) {
        boolean hadError = false;
        boolean isLogging = LogFacade.isLoggable(8, 0);
        TileOverlay overlay = (TileOverlay) layer.overlays.get(tileType);

        if (overlay == null) {
            int localIndex = ArtRegistry.getInstance().tileArtsets.localIndex(tileType);
            Tileset tileset = layer.layer.tilesetAt(tileType);
            TileType type = tileset != null ? tileset.getTileType(localIndex) : null;

            // An overlay is refused only when the tile type exists but has no source; a missing
            // tileset or tile type still gets one. The error message below therefore runs only
            // when the tileset is non-null.
            if (type == null || type.hasSource()) {
                overlay = new TileOverlay(layer, tileType);
            } else {
                hadError = true;
            }
        }

        if (hadError) {
            if (isLogging) {
                LogFacade.log(8, 0, "TransitionOverlayLayer.Builder: asked to add transition layer for tile ID " + tileType + ", however tileset " + layer.layer.tilesetAt(tileType).getName() + " claims the tile ID has no transitions");
            }
        } else {
            // Fills slot 0, then slot 1; a third layer for the same type is logged and dropped.
            if (overlay.layers[0] == null) {
                overlay.layers[0] = overlayLayer;
            } else if (overlay.layers[1] == null) {
                overlay.layers[1] = overlayLayer;
            } else {
                if (isLogging) {
                    LogFacade.log(8, 0, "TransitionOverlayLayer.Builder: asked to add transition layer for tile ID " + tileType + " but both slots are already full!");
                }
            }

            // A new overlay enters the map here; putting an existing one again leaves the map
            // unchanged.
            layer.overlays.put(tileType, overlay);
        }
    }

    final public void setPattern(String fileName) {
        this.layer.transitionSolver.loadDescriptors(fileName);
    }

    final public TransitionOverlayLayer getLayer() {
        return this.layer;
    }
}

/*
 * Keeps per-tileset tile batches for a grid map, with each TileLayer holding one tileset and the
 * cells drawn from it. Layers are only created after findLayer misses, so the list holds at most
 * one layer per tileset. render(GL11) rebuilds every layer from the whole grid, while render(GL11,
 * List) applies cell changes incrementally, moving cells between layers and dropping emptied ones.
 * The remaining GL calls are passed to each layer's batch in list order. A tileset load is
 * requested when its layer is created, and an unload is requested when that layer is dropped.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.ArtsetCache;
import com.bratatix.innergarden.tilemap.CellEntry;
import com.bratatix.innergarden.tilemap.Tileset;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

final class TileRenderer extends SizedBase {
    /**
     * Searched linearly, matching layers by tileset identity.
     */
    private ArrayList layers = new ArrayList();
    private TileGridSource map;

    public TileRenderer(TileGridSource tileGridSource, int i, int i2) {
        super(i, i2);
        this.map = tileGridSource;
    }

    @Override
    public final void setSize(int i) {
        super.setSize(i);
        // After the base class updates size and halfSize, each layer's storage strategy is marked
        // dirty with the new values.
        int size = this.layers.size();
        for (int i2 = 0; i2 < size; i2++) {
            ((TileLayer) this.layers.get(i2)).batch.strategy.markDirty(this.size, this.halfSize);
        }
    }

    @Override
    public final void render(GL11 gl11) {
        int i;
        // Full rebuild, step one: every existing batch is released and its tileset unload
        // requested, then the list is emptied. Each tileset still in use is loaded again when
        // createLayer runs during the scan below.
        int size = this.layers.size();
        for (int i2 = 0; i2 < size; i2++) {
            TileLayer tileLayer = (TileLayer) this.layers.get(i2);
            tileLayer.batch.release(gl11);
            Tileset.requestUnload(tileLayer.texture);
        }
        this.layers.clear();
        if (LogFacade.isLoggable(7, 2)) {
            LogFacade.log(7, 2, "rebuilding VBOs ...");
        }
        ArtsetCache artsetCache = ArtRegistry.getInstance().tileArtsets;
        int height = this.map.getHeight();
        // Scans row by row. The value from columnAt is used as the tile id and the value from
        // rowAt as the variant.
        for (int i3 = 0; i3 < height; i3++) {
            int width = this.map.getWidth();
            for (int i4 = 0; i4 < width; i4++) {
                int tileAt = this.map.columnAt(i4, i3);
                // Tile id 0 is logged as invalid and the cell is skipped.
                if (tileAt == 0) {
                    if (LogFacade.isLoggable(7, 0)) {
                        LogFacade.log(7, 0, "invalid tile @(" + i4 + "," + i3 + ")");
                    }
                } else {
                    int variantAt = this.map.rowAt(i4, i3);
                    // A variant of 0 is stored as 1; for example, 0 becomes 1 while 3 stays 3.
                    if (variantAt == 0) {
                        i = 1;
                    } else {
                        i = variantAt;
                    }
                    Tileset tilesetFor = this.map.getCell(tileAt);
                    // Tile ids that have no tileset are skipped without logging.
                    if (tilesetFor != null) {
                        TileLayer findLayer = findLayer(tilesetFor);
                        if (findLayer == null) {
                            findLayer = createLayer(tilesetFor);
                        }
                        // The tile id is turned into an index local to its artset before it is
                        // stored.
                        findLayer.batch.strategy.updateCell(new Point(i4, i3), tilesetFor, artsetCache.localIndex(tileAt), i);
                    }
                }
            }
        }
        // Batches are loaded only after every cell has been placed, so each upload holds its
        // complete layer.
        int size2 = this.layers.size();
        for (int i5 = 0; i5 < size2; i5++) {
            ((TileLayer) this.layers.get(i5)).batch.load(gl11);
        }
    }

    @Override
    public final void collect(List list) {
        // Draw entries are added layer by layer in list order.
        int size = this.layers.size();
        for (int i = 0; i < size; i++) {
            ((TileLayer) this.layers.get(i)).batch.collect(list);
        }
    }

    @Override
    public final void finishRender(GL11 gl11) {
        int size = this.layers.size();
        for (int i = 0; i < size; i++) {
            ((TileLayer) this.layers.get(i)).batch.release(gl11);
        }
    }

    @Override
    public final void dispose(GL11 gl11) {
        int size = this.layers.size();
        for (int i = 0; i < size; i++) {
            ((TileLayer) this.layers.get(i)).batch.rebuild(gl11);
        }
    }

    // Moves each changed cell into the layer of its new tileset, dropping layers that become empty.
    @Override
    public final void render(GL11 gl11, List list) {
        TileLayer tileLayer;
        ArtsetCache artsetCache = ArtRegistry.getInstance().tileArtsets;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CellEntry tileChange = (CellEntry) list.get(i);
            Tileset tilesetFor = this.map.getCell(tileChange.tile);
            int size2 = this.layers.size();
            int i2 = 0;
            // Finds the first layer that already holds this cell's point; tileLayer stays null
            // when no layer holds it.
            while (true) {
                if (i2 >= size2) {
                    tileLayer = null;
                    break;
                }
                tileLayer = (TileLayer) this.layers.get(i2);
                if (tileLayer.batch.strategy.hasCell(tileChange.point)) {
                    break;
                }
                i2++;
            }
            int localIndex = artsetCache.localIndex(tileChange.tile);
            // When the tileset is unchanged, the cell is overwritten in place and the batch
            // refreshed with cloneStorage.
            if (tileLayer != null && tileLayer.texture == tilesetFor) {
                tileLayer.batch.strategy.addCell(tileChange.point, tilesetFor, localIndex, tileChange.variant);
                tileLayer.batch.cloneStorage(gl11);
            } else {
                if (tileLayer != null) {
                    // Otherwise the point is written with index 0 and variant 0 in its old layer.
                    // If that layer then reports isEmpty, its batch is released, the layer is
                    // removed and its tileset's unload is requested. Example: a point moving from
                    // tileset A to tileset B leaves A's layer, A's layer is dropped if that was
                    // its last cell, and the point is then added to B's layer.
                    tileLayer.batch.strategy.addCell(tileChange.point, tilesetFor, 0, 0);
                    if (tileLayer.batch.strategy.isEmpty()) {
                        tileLayer.batch.release(gl11);
                        Tileset tileset = tileLayer.texture;
                        int size3 = this.layers.size();
                        for (int i3 = 0; i3 < size3; i3++) {
                            // Removal matches by tileset identity, relying on there being a single
                            // layer per tileset.
                            if (((TileLayer) this.layers.get(i3)).texture == tileset) {
                                this.layers.remove(i3);
                                break;
                            }
                        }
                        Tileset.requestUnload(tileset);
                    } else {
                        tileLayer.batch.cloneStorage(gl11);
                    }
                }
                // A new tile with no tileset stops here, after its old layer has been handled.
                if (tilesetFor == null) {
                    continue;
                }
                TileLayer findLayer = findLayer(tilesetFor);
                boolean z = false;
                // A freshly created layer is uploaded whole with load; an existing layer is
                // refreshed with cloneStorage.
                if (findLayer == null) {
                    findLayer = createLayer(tilesetFor);
                    z = true;
                }
                findLayer.batch.strategy.addCell(tileChange.point, tilesetFor, localIndex, tileChange.variant);
                if (z) {
                    findLayer.batch.load(gl11);
                } else {
                    findLayer.batch.cloneStorage(gl11);
                }
            }
        }
    }

    @Override
    public final void drawOverlay(GL11 gl11) {
        int size = this.layers.size();
        for (int i = 0; i < size; i++) {
            ((TileLayer) this.layers.get(i)).batch.restore(gl11);
        }
    }

    /**
     * Linear search by reference equality; returns null when no layer uses the tileset.
     */
    private TileLayer findLayer(Tileset tileset) {
        int size = this.layers.size();
        for (int i = 0; i < size; i++) {
            TileLayer tileLayer = (TileLayer) this.layers.get(i);
            if (tileLayer.texture == tileset) {
                return tileLayer;
            }
        }
        return null;
    }

    /**
     * Requests the tileset load and sizes the storage from the current size and halfSize. The new
     * layer is appended but its batch is not loaded here, so each caller loads or refreshes it
     * afterwards.
     */
    private TileLayer createLayer(Tileset tileset) {
        Tileset.requestLoad(tileset);
        StorageStrategy createStrategy = SparseVboStorage.createStrategy(this.size, this.halfSize);
        TileLayer tileLayer = new TileLayer(tileset, createStrategy);
        this.layers.add(tileLayer);
        return tileLayer;
    }
}

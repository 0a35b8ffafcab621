/*
 * Maintains, for each base tile type, overlay layers of transition tiles drawn over a TileLayer.
 * Each overlay tile is an 8-bit mask with one bit per neighbour direction: even bits are the main
 * directions and odd bits the diagonals between them. updateTransitions runs when a cell's type
 * changes. It resolves types through tileset precedences and edits neighbour masks through
 * MaskFunction objects and applyMask. It then clears the changed cell, redraws it from the
 * TransitionLayer solver's per-direction values, and drops overlays that became empty. Layers that
 * are created or removed are queued as Emitters, and listeners see them only when flushPending
 * runs. start and stop bracket edits on every overlay layer.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.util.GraphicsUtils;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlSerializer;

public class TransitionOverlayLayer {
    /**
     * True between start and stop; createLayer reads it so that layers made during an edit also
     * begin editing.
     */
    private boolean                      running;
    /**
     * Receivers of queued emits, guarded by the list's own monitor in addListener and
     * flushPending.
     */
    private List                         listeners    = new ArrayList();
    /**
     * Emitters for layers created or removed since the last flushPending, delivered in insertion
     * order.
     */
    private List                         pendingEmits = new ArrayList();
    /**
     * Maps the raw base tile type (boxed Integer) to its TileOverlay. Being a TreeMap, iteration
     * runs in ascending type order, so emitTo and writeXml also follow that order.
     */
    TreeMap                              overlays     = new TreeMap();
    TileLayer                            layer;
    /**
     * Computes per-direction transition values for cells; registered in the constructor and
     * unregistered by reset.
     */
    TransitionLayer                      transitionSolver;

    // Expands every set even-direction bit to its two adjacent odd-direction bits.
    static int spread(int value) {
        // bit walks 1, 4, 16, 64 (directions 0, 2, 4, 6), and direction 0 wraps to bit 7. Example:
        // 0x04 becomes 0x0E, and 0x01 becomes 0x83.
        for (int bit = 1, i = 0; i < 4; bit <<= 2, i++) {
            if ((value & bit) != 0) {
                int expansion = bit;

                if (bit == 1) {
                    expansion = 128;
                } else {
                    expansion >>= 1;
                }

                expansion |= (bit << 1);
                value |= expansion;
            }
        }

        return value;
    }

    public TransitionOverlayLayer(TileLayer layer) {
        this.layer = layer;
        // The solver gets the same column and row counts as the base layer.
        this.transitionSolver =
                new TransitionLayer(this.layer.getColumnCount(), this.layer.getRowCount(), this.layer);

        transitionSolver.register();
    }

    final public void addListener(TileListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Sends every current overlay layer straight to one listener, bypassing pendingEmits. Each
     * layer gets a new TransitionTileEmitter, and so a new SpriteGrid, tagged with the
     * precedence-resolved type.
     */
    final public void emitTo(TileListener emitTo) {
        Iterator iter = overlays.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry     entry   = (Map.Entry) iter.next();
            TileOverlay   overlay = (TileOverlay) entry.getValue();
            int           type    = resolveTileType((int) overlay.baseType);
            Emitter       emit    = new TransitionTileEmitter(type, overlay.layers[0]);

            emit.emit(emitTo);

            if (overlay.layers[1] != null) {
                emit = new TransitionTileEmitter(type, overlay.layers[1]);
                emit.emit(emitTo);
            }
        }
    }

    /**
     * Builds an empty sparse layer with the base layer's origin and size, named after the source
     * of the type's tile. It does not put the layer into overlays; callers store it in a
     * TileOverlay slot. The layer is queued as a TransitionTileEmitter, so listeners learn of it
     * at the next flushPending.
     */
    TileLayer createLayer(int type) {
        int               originX = layer.getOriginX();
        int               originY = layer.getOriginY();
        int               width   = layer.getColumnCount();
        int               height  = layer.getRowCount();
        ArtsetCache       cache   = ArtRegistry.getInstance().tileArtsets;
        Tileset           set     = layer.tilesetAt(type);
        String            name    = set.getTileType(cache.localIndex(type)).getSource();
        TileLayerBuilder  builder = new TileLayerBuilder(name, originX, originY, width, height);

        builder.setTiles(new SparseTileMap());
        builder.setVariants(new TileVariantMap());

        TileLayer newLayer = builder.getLayer();

        // Keeps a layer created mid-edit in step with the others, since stop will call endEdit on
        // it through its overlay.
        if (this.running) {
            newLayer.beginEdit();
        }

        this.pendingEmits.add(new TransitionTileEmitter(resolveTileType(type), newLayer));

        return newLayer;
    }

    /**
     * Returns null and stores nothing when the type's tile has no source. Otherwise a new overlay
     * receives its slot 0 layer from createLayer before it enters the map, so overlays stored here
     * always have slot 0 filled.
     */
    private TileOverlay getOrCreateOverlay(int baseType) {
        TileOverlay overlay = (TileOverlay) overlays.get(baseType);
        if (overlay == null) {

            ArtsetCache cache = ArtRegistry.getInstance().tileArtsets;
            String src = layer.tilesetAt(baseType).getTileType(cache.localIndex(baseType)).getSource();

            if (src == null) {
                return null;
            }

            overlay = new TileOverlay(this, baseType);
            overlay.layers[0] = createLayer(baseType);

            synchronized (overlays) {
                overlays.put(baseType, overlay);
            }
        }

        return overlay;
    }

    /**
     * Replaces a type with its tileset's precedence when the tileset defines precedences, clamping
     * zero or negative values to 0; otherwise the type is returned unchanged. The ordering
     * comparisons in updateTransitions therefore compare precedences rather than raw IDs.
     */
    private int resolveTileType(int type) {

        Tileset tileset = layer.tilesetAt(type);

        if (tileset.hasPrecedences()) {
            int localIndex = ArtRegistry.getInstance().tileArtsets.localIndex(type);
            type = tileset.getPrecedence(localIndex);

            if (type <= 0) {
                type = 0;
            }
        }

        return type;
    }

    /**
     * Returns the variant count from the tileset that the type's tile source points to. This value
     * is passed as the mask to setTile.
     */
    private int getTileMask(int type, int tile) {
        ArtsetCache cache = ArtRegistry.getInstance().tileArtsets;
        int localIndex = cache.localIndex(type);
        Tileset tileset = layer.tilesetAt(type);
        String setName = tileset.getTileSource(localIndex);
        tileset = (Tileset) cache.getLoadedArt(setName);

        return tileset.getTileVariantCount(tile);
    }

    /**
     * Does nothing for types whose tile has no source. Otherwise it computes the variant mask and
     * puts the tile into the overlay's first free slot at the cell.
     */
    private void drawTransition(Point position, int baseType, int tile) {
        TileOverlay overlay = getOrCreateOverlay(baseType);
        if (overlay == null) {
            return;
        }
        int mask = getTileMask(baseType, tile);

        overlay.addTile(position, tile, mask);
    }

    /**
     * Sets bits high through low inclusive, each taken modulo 8, so a range may run past 7 and
     * wrap. Example: high 5 and low 9 set bits 5, 6, 7, 0 and 1, giving 0xE3. When high exceeds
     * low, nothing is set.
     */
    private static int fillBits(int tile, int high, int low) {
        while (high <= low) {
            tile |= (1 << (high % 8));

            high++;
        }

        return tile;
    }

    /**
     * Adds to a neighbour cell the bits that face back toward the changed cell: the opposite
     * direction and, when that direction is even, its two odd neighbours. Example: pos 2 gives
     * opposite 6 and tile 0xE0, while pos 1 gives 0x20. Cells outside the base layer are left
     * untouched.
     */
    private void addCornerTile(int pos, Point position, int baseType) {
        boolean emptyCorner     = false;
        boolean hasOutOfBounds2 = !(position.x >= 0 && position.x < layer.getColumnCount() && position.y >= 0 && position.y < layer.getRowCount());

        if (hasOutOfBounds2) {
            emptyCorner = true;
        }

        if (!emptyCorner) {
            int opposite   = (pos + 4) % 8;
            int tile       = (1 << opposite);
            boolean isEven = (opposite & 1) == 0;

            if (isEven) {
                tile |= (1 << (opposite + 1) % 8);
                tile |= (1 << (opposite == 0 ? 7 : opposite - 1));
            }

            // applyMask does nothing when no overlay exists, so one is created first; if the type
            // has no source, creation yields null and applyMask skips.
            getOrCreateOverlay(baseType);
            applyMask(position, baseType, new OrMask(tile));
        }
    }

    /**
     * For an even pos, combines maxValue with that one neighbour through GraphicsUtils.max. For an
     * odd pos, it first takes the largest of the neighbours at pos-1, pos and pos+1, wrapping
     * around, starting from 0 so negative values count as 0. Example: pos 7 reads neighbours 6, 7
     * and 0.
     */
    static int computeMask(int pos, int maxValue, int[] neighbors) {
        int theMask;

        if ((pos & 1) == 0) {
            theMask = GraphicsUtils.max(maxValue, neighbors[pos]);
        } else {
            int  i        = pos == 0 ? 7 : pos - 1;
            int  max      = 0;

            for (int cnt = 0; cnt < 3; i = (byte) ((i + 1) % 8), cnt++) {
                if (neighbors[i] > max) {
                    max = neighbors[i];
                }
            }

            theMask = GraphicsUtils.max(maxValue, max);
        }

        return theMask;
    }

    /**
     * True only when neighbors[pos] exceeds fromValue and also strictly exceeds every other entry
     * in directions from..to, taken modulo 8. Any tie or larger entry in that window makes it
     * false.
     */
    private static boolean isBlocked(int pos, int from, int to, int fromValue, int[] neighbors) {
        boolean blocked = false;
        int     value   = neighbors[pos];

        if (value > fromValue) {
            boolean spread = true;
            int     idx    = 0;

            for (int i = from; i <= to; i++) {
                idx = i % 8;

                if (idx != pos && value <= neighbors[idx]) {
                    spread = false;
                    break;
                }
            }

            if (spread) {
                blocked = true;
            }
        }

        return blocked;
    }

    // Splits the masked tile into edge bits (second layer) and the remaining corner bits (first layer).
    private void applyMask(Point position, int baseType, MaskFunction theMask) {
        TileOverlay overlay = (TileOverlay) overlays.get(baseType);

        if (overlay != null) {
            int layer0tile  = overlay.layers[0].tileAt(position);
            int modifyTile  = -1;
            int replaceTile = 0;

            // With a second slot, the mask function sees the union of both slots' bits.
            // replaceTile keeps slot 1's old value so that slot is rewritten only when it changes.
            if (overlay.layers[1] != null) {
                int layer1tile = overlay.layers[1].tileAt(position);
                replaceTile = layer1tile;
                modifyTile = layer1tile | layer0tile;
            } else {
                modifyTile = layer0tile;
            }

            modifyTile = theMask.apply(modifyTile);

            int bits       = modifyTile;
            // 0x55 selects the even directions. adjacency becomes those bits plus the odd bits
            // beside them, even where those were unset, and bit 0 reaches bit 7 below. Example:
            // 0x24 gives adjacency 0x0E, so slot 0 keeps 0x20 and slot 1 gets 0x0E.
            int upperBits  = (bits & 0x55);
            int lowerBits  = upperBits << 1;
            int adjacency  = lowerBits | upperBits;
                adjacency |= upperBits >> 1;

            if ((upperBits & 1) != 0) {
                adjacency |= 0x80;
            }

            int tile0m = modifyTile & ~adjacency;
            int tile1  = adjacency;

            // A cell with only edge bits keeps them in slot 0 instead of leaving slot 0 empty. For
            // example, 0x05 gives adjacency 0x8F, which moves to slot 0.
            if (tile0m == 0 && tile1 != 0) {
                tile0m = tile1;
                tile1  = 0;
            }

            // A slot is written only when its value changes, and a zero tile gets mask 0 without a
            // tileset lookup.
            if (layer0tile != tile0m) {
                int mask = (tile0m == 0) ? 0 : getTileMask(baseType, tile0m);

                TileOverlay.applyTo(overlay.layers[0], position, tile0m, mask);
            }

            if (replaceTile != tile1) {
                int mask = (tile1 == 0) ? 0 : getTileMask(baseType, tile1);

                if (overlay.layers[1] != null) {
                    TileOverlay.applyTo(overlay.layers[1], position, tile1, mask);
                } else {
                    // addToSecondLayer creates slot 1 on demand, and createLayer then queues that
                    // layer's emit.
                    overlay.addToSecondLayer(position, tile1, mask);
                }
            }
        }
    }

    /**
     * a must be an even direction. When b is a+1, the window is a..a+2; otherwise it is a-2..a,
     * written as a+6..a+8 so the modulo never sees a negative index. Example: a 2 with b 3 checks
     * directions 2, 3 and 4, and a 0 with b -1 checks 6, 7 and 0.
     */
    private static boolean hasNeighbour(int a, int b, int threshold, int[] values) {
        assert (a & 1) == 0;

        int dist = (b - a);

        if (dist == 7) {
            dist = -1;
        }

        int from = (dist == 1) ? a : (a - 2 + 8);
        int to   = (dist == 1) ? (a + 2) : (a + 8);

        return isBlocked(a, from, to, threshold, values);
    }

    /**
     * Both calls test the same window, so this is true exactly when values[a] beats its window and
     * lies above from but not above to.
     */
    private static boolean isOnlyFirstEdge(int a, int b, int from, int to, int[] values) {
        boolean isBlockedByFirst  = hasNeighbour(a, b, from, values);
        boolean isBlockedBySecond = hasNeighbour(a, b, to, values);

        return isBlockedByFirst && !isBlockedBySecond;
    }

    /**
     * The mirror case: true when values[a] beats its window and lies above to but not above from.
     */
    private static boolean isOnlySecondEdge(int a, int b, int from, int to, int[] values) {
        boolean isBlockedByFirst  = hasNeighbour(a, b, from, values);
        boolean isBlockedBySecond = hasNeighbour(a, b, to, values);

        return !isBlockedByFirst && isBlockedBySecond;
    }

    /**
     * Runs after the base cell at position changes from type to newType. It first adjusts the
     * transition masks of the eight neighbours. It then clears and redraws the overlays at
     * position from the solver, and finally drops empty overlays, queuing emits for their layers.
     * Comparisons use resolved types, while overlays are still looked up by raw types.
     */
    final public void updateTransitions(Point position, int type, int newType) {
        TileNeighbors neighbors = new TileNeighbors(position.x, position.y);
        int[]         neighborTypes = new int[8];

        for (int i = 0; i < 8; i++) {
            Point pos  = neighbors.neighborAt(i);
            int   tile = layer.tileAt(pos.x, pos.y);

            // An empty neighbour counts as 0, the same value as a clamped precedence.
            neighborTypes[i] = (tile == 0) ? 0 : resolveTileType(tile);
        }

        int fromType = (type == 0) ? 0 : resolveTileType(type);

        int toType = resolveTileType(newType);

        // The solver receives the new resolved type here; its per-direction values for this cell
        // are read after the neighbour pass.
        transitionSolver.updateTransitions(position.x, position.y, toType, neighborTypes);

        for (int dir = 0; dir < 8; dir++) {
            Point   neighbor         = neighbors.neighborAt(dir);
            boolean isMainDirection  = (dir & 1) == 0;
            boolean neighbourChanged = true;

            // A main-direction neighbour at least as high as both the old and the new type is
            // unaffected and is skipped.
            if (isMainDirection) {
                if (neighborTypes[dir] >= fromType && neighborTypes[dir] >= toType) {
                    neighbourChanged = false;
                }
            } else {
                // For a diagonal, the highest of it and its two main-direction neighbours decides,
                // as in computeMask; for example, dir 3 checks 2, 3 and 4.
                int  maxValue = 0;
                int  i        = dir == 0 ? 7 : dir - 1;

                for (int cnt = 0; cnt < 3; i = (byte) ((i + 1) % 8), cnt++) {
                    if (neighborTypes[i] > maxValue) {
                        maxValue = neighborTypes[i];
                    }
                }

                if (maxValue >= fromType && maxValue >= toType) {
                    neighbourChanged = false;
                }
            }

            if (neighbourChanged) {
                // A neighbour below the old type carried bits from this cell. The bit facing back
                // is removed in the old raw type's overlay, with fromType as the threshold and
                // toType as maxValue.
                if (neighborTypes[dir] < fromType) {
                    int opposite = (dir + 4) % 8;

                    applyMask(neighbor, type, new NeighbourMask(this, opposite, fromType, toType, neighborTypes));

                }

                // A neighbour below the new type gets corner bits in newType's overlay. For a main
                // direction, a cell two steps around may also lose one bit. Example: for dir 0,
                // bit 7 is cleared in the cell at direction 2 and bit 1 in the cell at direction
                // 6, each only when its isOnlyFirstEdge test passes.
                if (neighborTypes[dir] < toType) {
                    if (isMainDirection) {
                        addCornerTile(dir, neighbor, newType);

                        if (isOnlyFirstEdge(dir, dir + 1, fromType, toType, neighborTypes)) {
                            int tileType2 = layer.tileAt(neighbor.x, neighbor.y);
                            int dir2      = (dir + 2) % 8;

                            applyMask(neighbors.neighborAt(dir2), tileType2, new ClearBitMask((dir2 + 4 + 1) % 8));
                        }

                        if (isOnlyFirstEdge(dir, dir - 1, fromType, toType, neighborTypes)) {
                            int tileType2 = layer.tileAt(neighbor.x, neighbor.y);
                            int dir2      = (dir - 2 + 8) % 8;

                            applyMask(neighbors.neighborAt(dir2), tileType2, new ClearBitMask((dir2 + 4 - 1) % 8));
                        }
                    } else if (computeMask(dir, toType, neighborTypes) == toType) {
                        addCornerTile(dir, neighbor, newType);
                    }
                } else if (neighborTypes[dir] > toType) {
                    if (isMainDirection) {
                        if (isOnlySecondEdge(dir, dir + 1, fromType, toType, neighborTypes)) {
                            int tileType2 = layer.tileAt(neighbor.x, neighbor.y);
                            int dir2      = (dir + 2) % 8;

                            applyMask(neighbors.neighborAt(dir2), tileType2, new BitSetMask((dir2 + 4 + 1) % 8));
                        }

                        if (isOnlySecondEdge(dir, dir - 1, fromType, toType, neighborTypes)) {
                            int tileType2 = layer.tileAt(neighbor.x, neighbor.y);
                            int dir2      = (dir - 2 + 8) % 8;

                            applyMask(neighbors.neighborAt(dir2), tileType2, new BitSetMask((dir2 + 4 - 1) % 8));
                        }
                    }
                }
            }
        }

        // Wipes every overlay's tiles at the changed cell, so the solver-driven drawing below
        // fully replaces them.
        Iterator iter = overlays.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry   entry   = (Map.Entry) iter.next();
            TileOverlay overlay = (TileOverlay) entry.getValue();

            overlay.refresh(position);
        }

        int[]             transitionTypes  = transitionSolver.getNeighborValues(position);
        PackedTileIndex ranges           = null;

        // A null result from the solver leaves the cell with no new transitions.
        if (transitionTypes != null) {
            int type2 = 0;
            // type2 ends as the count of leading entries equal to entry 0, which is the first
            // differing index, or the array length when all entries match.
            for (byte cnt = 0; cnt < transitionTypes.length && transitionTypes[cnt] == transitionTypes[0]; cnt++, type2 = (byte) cnt) ;

            if (type2 == transitionTypes.length) {
                ranges = null;
            } else {
                ranges = new PackedTileIndex();

                byte from = 0;
                byte to   = 0;
                int  rangeType = transitionTypes[type2 - 1];

                // Walks once around the directions from type2, indexing modulo 8, and records a
                // run each time the value changes; the first change only opens a run because from
                // and to are still 0. Even run ends widen to the odd direction outside them, and a
                // run crossing 7 gets to += 8. Example: [A,A,B,B,B,A,A,A] yields B from 1 to 5 and
                // A from 5 to 9.
                for (int i = type2, cnt2 = transitionTypes.length + type2 + 1; i < cnt2; i++) {
                    byte dir = (byte) (i % 8);

                    if (transitionTypes[dir] != rangeType) {
                        if (from != 0 || to != 0) {
                            to = (byte) (i - 1);

                            if ((from & 1) == 0) {
                                from = (byte) (from == 0 ? 7 : from - 1);
                            }

                            if ((to & 1) == 0) {
                                to = (byte) (to + 1);
                            }

                            if (from > to) {
                                to += 8;
                            }

                            ranges.put(rangeType, from, to);
                        }

                        rangeType = transitionTypes[dir];
                        from = (byte) i;
                    }
                }
            }

            // When every direction agrees, a full tile (255, all bits) of that value is drawn,
            // unless the base cell already holds that value.
            if (ranges == null) {
                int tile = transitionTypes[0];

                if (layer.tileAt(position.x, position.y) != tile) {
                    drawTransition(position, tile, 255);
                }
            } else {
                int  orgTile   = layer.tileAt(position.x, position.y);
                int  maxValues = ranges.size();

                for (int cnt = 0; cnt < maxValues; cnt++) {
                    int baseType = ranges.keyAt(cnt);

                    // Runs whose type equals the cell's own tile get no transition.
                    if (baseType != orgTile) {
                        int combinations = ranges.usedBytes(cnt);

                        // A single run is drawn as its bit range; for example, bounds 1 and 5 give
                        // 0x3E.
                        if (combinations == 1) {
                            int high = ranges.getHigh(cnt, 0);
                            int low  = ranges.getLow(cnt, 0);

                            drawTransition(position, baseType, fillBits(0, high, low));
                        } else {
                            // With several runs of one type, single-direction runs and wider runs
                            // are merged into two separate tiles, each drawn on its own, so they
                            // can occupy the overlay's two slots.
                            int multiSpreadTile  = 0;
                            int singleSpreadTile = 0;

                            for (int i = 0; i < combinations; i++) {
                                int high = ranges.getHigh(cnt, i);
                                int low  = ranges.getLow(cnt, i);

                                if (low - high == 0) {
                                    singleSpreadTile = fillBits(singleSpreadTile, high, low);
                                } else {
                                    multiSpreadTile = fillBits(multiSpreadTile, high, low);
                                }
                            }

                            if (singleSpreadTile != 0) {
                                drawTransition(position, baseType, singleSpreadTile);
                            }

                            if (multiSpreadTile != 0) {
                                drawTransition(position, baseType, multiSpreadTile);
                            }
                        }
                    }
                }
            }
        }

        // Empty overlays are dropped while holding the map's lock, using iter.remove so the
        // iteration stays valid. Each of their layers is queued with a SimpleTileEmitter carrying
        // the resolved type, and reaches listeners through onLayer at the next flushPending.
        synchronized (overlays) {
            for (iter = overlays.entrySet().iterator(); iter.hasNext();) {
                Map.Entry   entry   = (Map.Entry) iter.next();
                TileOverlay overlay = (TileOverlay) entry.getValue();

                if (overlay.isEmpty()) {
                    int     tileType  = (Integer) entry.getKey();
                    int     baseType  = resolveTileType(tileType);
                    Emitter emit      = null;

                    if (LogFacade.isLoggable(8, 3)) {
                        LogFacade.log(8, 3, "removing empty overlay for tile type " + tileType);
                    }

                    emit = new SimpleTileEmitter(baseType, overlay.layers[0]);

                    pendingEmits.add(emit);

                    if (overlay.layers[1] != null) {
                        emit = new SimpleTileEmitter(baseType, overlay.layers[1]);

                        pendingEmits.add(emit);
                    }

                    iter.remove();
                }
            }
        }
    }

    /**
     * Begins editing every overlay layer; layers created while running begin editing in
     * createLayer, and stop ends editing on all of them.
     */
    final public void start() {
        this.running = true;
        Iterator iter = overlays.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry       entry   = (Map.Entry) iter.next();
            TileOverlay     overlay = (TileOverlay) entry.getValue();
            overlay.start();
        }
    }

    final public void stop() {
        this.running = false;
        Iterator iter = overlays.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry       entry   = (Map.Entry) iter.next();
            TileOverlay     overlay = (TileOverlay) entry.getValue();
            overlay.stop();
        }
    }

    /**
     * Delivers each queued emit to every listener, with emits in queue order and listeners in
     * registration order, then empties the queue.
     */
    final public void flushPending() {
        for (int i = 0, len = pendingEmits.size(); i < len; i++) {
            Emitter   emit = (Emitter) pendingEmits.get(i);

            synchronized (this.listeners) {
                for (int j = 0, len2 = this.listeners.size(); j < len2; j++) {
                    TileListener listener = (TileListener) this.listeners.get(j);

                    emit.emit(listener);
                }
            }
        }

        pendingEmits.clear();
    }

    /**
     * Checks only each overlay's slot 0 tileset name. When TileLayerBuilder finds an index for it
     * and the art cache has not loaded it, the tileset is loaded and a load is requested.
     */
    final public void pruneTilesets() {
        ArtsetCache cache    = ArtRegistry.getInstance().tileArtsets;
        Iterator    iter     = overlays.entrySet().iterator();
        Tileset     tileset  = null;
        String      fileName = null;
        int         index    = 0;

        while (iter.hasNext()) {
            Map.Entry   entry   = (Map.Entry) iter.next();
            TileOverlay overlay = (TileOverlay) entry.getValue();

            fileName = overlay.layers[0].getTilesetName();
            index = TileLayerBuilder.findTilesetIndex(fileName);

            if (index >= 0 && cache.getLoadedArt(fileName) == null) {
                tileset = (Tileset) cache.loadArt(index, fileName);
                Tileset.requestLoad(tileset);
            }
        }
    }

    /**
     * Undoes the solver registration made in the constructor.
     */
    final public void reset() {
        transitionSolver.unregister();
    }

    /**
     * Writes a TransitionOverlays element: the solver descriptors first, then one Overlay element
     * per base type in ascending order. Each Overlay holds slot 0 and, if present, slot 1;
     * TransitionOverlayLayerBuilder.addLayer fills slot 0 before slot 1, matching this order.
     */
    final public void writeXml(XmlSerializer xmlWriter) throws IOException {
        xmlWriter.startTag(null, "TransitionOverlays");

        transitionSolver.writeDescriptors(xmlWriter);

        Iterator iter = overlays.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry   entry   = (Map.Entry) iter.next();
            TileOverlay overlay = (TileOverlay) entry.getValue();

            xmlWriter.startTag(null, "Overlay");
            xmlWriter.attribute(null, "base_tile_type", "" + overlay.baseType);

            overlay.layers[0].writeXml(xmlWriter);

            if (overlay.layers[1] != null) {
                overlay.layers[1].writeXml(xmlWriter);
            }

            xmlWriter.endTag(null, "Overlay");
        }

        xmlWriter.endTag(null, "TransitionOverlays");
    }
}

/*
 * ORs a fixed bit pattern into a tile mask; addCornerTile uses it to add corner bits to a
 * neighbour cell.
 */
package com.bratatix.innergarden.tilemap;

final class OrMask implements MaskFunction {
    private int mask;

    public OrMask(int mask) {
        this.mask = mask;
    }

    @Override
    final public int apply(int tile) {
        return mask | tile;
    }
}

/*
 * Removes the direction bit that points back at a changed cell from a neighbour's transition mask,
 * then re-expands the remaining even bits with spread. For an odd bitIndex only that bit is
 * cleared. For an even bitIndex, each adjacent odd bit is also cleared when computeMask for the
 * matching side no longer equals threshold.
 */
package com.bratatix.innergarden.tilemap;

final class NeighbourMask implements MaskFunction {
    final TransitionOverlayLayer owner;
    private int                  bitIndex;
    private int                  threshold;
    private int                  maxValue;
    private int[]                neighbours;

    public NeighbourMask(TransitionOverlayLayer owner, int bitIndex, int threshold, int maxValue, int[] neighbours) {
        this.owner = owner;
        this.bitIndex = bitIndex;
        this.threshold = threshold;
        this.maxValue = maxValue;
        this.neighbours = neighbours;
    }

    @Override
    final public int apply(int tile) {
        int result;

        if ((bitIndex & 1) != 0) {
            assert (bitIndex & 1) != 0;

            tile = tile & ~(1 << bitIndex);
            tile = TransitionOverlayLayer.spread(tile);

            result = tile;
        } else {
            assert (bitIndex & 1) == 0;

            int modifyTile = 0;
            int i          = 0;

            modifyTile = (tile & ~(1 << bitIndex));

            // For bitIndex 2, this first test reads direction 7 and, if it differs, clears bit 1.
            // The second test reads direction 5 and clears bit 3.
            if (this.threshold != TransitionOverlayLayer.computeMask(((byte) (bitIndex + 4 + 1)) % 8, this.maxValue,
                    this.neighbours)) {
                i          = bitIndex == 0 ? 7 : bitIndex - 1;
                modifyTile = modifyTile & ~(1 << i);
            }

            if (this.threshold != TransitionOverlayLayer.computeMask(
                    ((byte) (bitIndex + 4 - 1)) % 8, this.maxValue, this.neighbours)) {
                i          = ((byte) (bitIndex + 1)) % 8;
                modifyTile = modifyTile & ~(1 << i);
            }

            // spread puts back the odd bits beside any even bit still set, so a cleared diagonal
            // stays cleared only if neither neighbouring main bit remains.
            modifyTile = TransitionOverlayLayer.spread(modifyTile);

            result = modifyTile;
        }

        return result;
    }
}

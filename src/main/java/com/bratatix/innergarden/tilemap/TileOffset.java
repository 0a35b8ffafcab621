/*
 * Computes per-direction offsets from an edge size for directions 0 to 3.
 */
package com.bratatix.innergarden.tilemap;

final class TileOffset {
    public float originX;
    public float offsetX;
    public float offsetY;

    public TileOffset(int direction, int edgeSize) {
        float anchorX = 0;
        float anchorY;
        float scaleX;
        float scaleY;
        int halfSize = edgeSize / 2;
        // Traced for edgeSize 8: direction 0 gives offsetX 2.0, offsetY 4 and originX -5.996;
        // direction 3 gives offsetX 2.0, offsetY -4 and originX 5.996.
        if (direction != 0 && direction != 3) {
            anchorX = edgeSize;
        }
        anchorY = (halfSize - 1) / 2.0f - 0.001f;
        scaleX = edgeSize / 2.0f - anchorX;
        scaleY = (direction == 0 || direction == 1) ? -0.501f : halfSize - 0.5f - 0.001f;
        scaleY -= anchorY;
        if (direction == 0 || direction == 2) {
            scaleX = -scaleX;
            scaleY = -scaleY;
        }
        this.offsetX = scaleY;
        this.offsetY = -scaleX;
        this.originX = scaleX * anchorY - scaleY * anchorX;
    }
}

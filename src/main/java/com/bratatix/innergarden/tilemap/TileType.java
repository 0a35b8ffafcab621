/*
 * Represents one tile type: a name, an optional source string, a single ImgSource image and the
 * weighted variants inherited from WeightedVariants. It also keeps a per-variant vertex array,
 * filled by loadVertices and read back through getVertices.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.BitmapCache;
import com.bratatix.innergarden.util.ImageSize;

public final class TileType extends WeightedVariants {

    String source;
    ImgSource variant;
    private String name;
    private float[][] vertices;

    TileType(String name) {
        this.name = name;
    }

    final String getName() {
        return this.name;
    }

    public final boolean hasSource() {
        return this.source != null;
    }

    final String getSource() {
        return this.source;
    }

    /**
     * This is the type's own image, distinct from the inherited getVariant(int), which returns a
     * TileVariant.
     */
    final ImgSource getVariant() {
        return this.variant;
    }

    /**
     * Requires loadVertices to have run; before that the array is null.
     */
    final float[] getVertices(int part) {
        return this.vertices[part];
    }

    final void loadVertices() {
        BitmapCache cache =
                Game.getInstance().timer;
        int partCount = this.getCount();
        // Every row starts as a zero-filled 12-float array, so parts with no variant or no known
        // image size keep zeros rather than null.
        this.vertices = new float[partCount][12];
        for (int i = 0; i < partCount; ++i) {
            TileVariant tv = this.getVariant(i);
            if (tv != null) {
                ImgSource tvs = tv.getSource();
                ImageSize sz = cache.getImageSize(tvs.getFile());
                if (sz != null) {
                    float[] v = new float[12];
                    SpriteGeometry.fillTexCoords(
                            v, tvs.getX(), tvs.getY(), tvs.getWidth(),
                            tvs.getHeight(), sz.width, sz.height
                    );
                    this.vertices[i] = v;
                }
            }
        }
    }

    @Override
    public final String toString() {
        String out = "TileType " + this.name + "\n";
        out += super.toString();
        return out;
    }
}

/*
 * Pairs an ImgSource with a weight. WeightedVariants.normalizeWeights rewrites the weight in place
 * as a fraction of the total. toString needs source to be set.
 */
package com.bratatix.innergarden.tilemap;

final class TileVariant {
    ImgSource source;
    float weight;

    TileVariant() {
    }

    public final String toString() {
        return this.source.toString();
    }

    final ImgSource getSource() {
        return this.source;
    }

    final void setSource(ImgSource imgSource) {
        this.source = imgSource;
    }

    final float getWeight() {
        return this.weight;
    }

    final void setWeight(float f) {
        this.weight = f;
    }
}

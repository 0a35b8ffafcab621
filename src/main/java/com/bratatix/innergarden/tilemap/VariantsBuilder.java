/*
 * Collects variants keyed by index in a sorted map. build lays them out in an array whose length
 * is the largest index plus one, leaving gaps null, then normalizes the weights. Keys 1 and 3, for
 * example, give length 4 with slots 0 and 2 null.
 */
package com.bratatix.innergarden.tilemap;

import java.util.Arrays;
import java.util.TreeMap;

import com.bratatix.innergarden.util.GraphicsUtils;

public class VariantsBuilder {
    private TreeMap variantMap;
    protected WeightedVariants variants;

    public VariantsBuilder() {
        this.variantMap = new TreeMap();
        this.variants = new WeightedVariants();
    }

    public VariantsBuilder(WeightedVariants weightedVariants) {
        this.variantMap = new TreeMap();
        this.variants = weightedVariants;
    }

    public final void addVariant(int i, TileVariant tileVariant) {
        this.variantMap.put(Integer.valueOf(i), tileVariant);
    }

    public WeightedVariants build() {
        // lastKey throws NoSuchElementException when no variant was added, so at least one
        // addVariant call must come before build.
        this.variants.variants = new TileVariant[(((Integer) this.variantMap.lastKey()).intValue() + 1)];
        Arrays.fill(this.variants.variants, null);
        GraphicsUtils.copyMapToArray(this.variants.variants, this.variantMap);
        this.variants.normalizeWeights();
        return this.variants;
    }
}

/*
 * Holds an array of tile variants, possibly with null gaps, and picks among them at random by
 * weight. normalizeWeights divides each weight by the total of the non-null weights so they sum to
 * 1. pickWeighted relies on that, because it compares running sums against a uniform draw in [0,
 * 1). One Random is shared by all instances.
 */
package com.bratatix.innergarden.tilemap;

import java.util.Random;

class WeightedVariants {
    private static Random random = new Random();
    TileVariant[] variants;

    WeightedVariants() {
    }

    final TileVariant getVariant(int i) {
        return this.variants[i];
    }

    /**
     * With weights normalized to 0.5, 0.25 and 0.25, a draw of 0.6 passes 0.5 and stops at 0.75,
     * giving index 1. Null slots are skipped. If rounding leaves the final sum no greater than the
     * draw, the last index is returned.
     */
    final int pickWeighted() {
        int i;
        float nextFloat = random.nextFloat();
        float f = 0.0f;
        TileVariant[] tileVariantArr = this.variants;
        int length = tileVariantArr.length;
        int i2 = 0;
        while (true) {
            if (i2 < length) {
                TileVariant tileVariant = tileVariantArr[i2];
                if (tileVariant != null) {
                    f += tileVariant.getWeight();
                    if (f > nextFloat) {
                        i = i2;
                        break;
                    }
                    i2++;
                } else {
                    i2++;
                }
            } else {
                i = this.variants.length - 1;
                break;
            }
        }
        return i;
    }

    /**
     * The count includes null slots, so it equals the largest index plus one.
     */
    final int getCount() {
        return this.variants.length;
    }

    final void normalizeWeights() {
        float f = 0.0f;
        int length = this.variants.length;
        int i = 0;
        while (i < length) {
            TileVariant tileVariant = this.variants[i];
            if (tileVariant != null) {
                f += tileVariant.getWeight();
            }
            i++;
        }
        int length2 = this.variants.length;
        for (int i2 = 0; i2 < length2; i2++) {
            TileVariant tileVariant2 = this.variants[i2];
            if (tileVariant2 != null) {
                tileVariant2.setWeight(tileVariant2.getWeight() / f);
            }
        }
    }

    public String toString() {
        String str = "";
        int length = this.variants.length;
        for (int i = 0; i < length; i++) {
            TileVariant tileVariant = this.variants[i];
            if (tileVariant != null) {
                str = str + "    variant " + i + ": " + tileVariant.toString() + "\n";
            }
        }
        return str.substring(0, str.length() - 1);
    }
}

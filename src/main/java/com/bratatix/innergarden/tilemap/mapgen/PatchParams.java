/*
 * Stores one biome's tile type, six pools of ids and five rates and answers PatchSettings queries
 * from them. Each pickFromPool draws an index uniformly from this class's own static Random; a
 * pool left null yields 0, which MapGenerator treats as nothing to place and stops that step.
 * isAllowed rejects the three listed tile types and accepts any other.
 */
package com.bratatix.innergarden.tilemap.mapgen;

import java.util.Random;

public final class PatchParams implements PatchSettings {
    private static Random random = new Random();

    /* package */ int tileType;
    /* package */ int[] pool1, pool2, pool3, pool4, pool5, pool6;

    /* package */ float rate1, rate2, rate3, rate4, rate5;

    @Override
    public final int getType() {
        return tileType;
    }

    @Override
    public final int pickFromPool1() {
        // The index lies in 0..length-1; with three entries a draw of 0.7 gives 2.1, so index 2.
        return pool1 == null ? 0: pool1[(int)(random.nextFloat() * pool1.length)];
    }

    @Override
    public final int pickFromPool2() {
        return pool2 == null ? 0: pool2[(int)(random.nextFloat() * pool2.length)];
    }

    @Override
    public final int pickFromPool3() {
        return pool3 == null ? 0: pool3[(int)(random.nextFloat() * pool3.length)];
    }

    @Override
    public final int pickFromPool4() {
        return pool4 == null ? 0: pool4[(int)(random.nextFloat() * pool4.length)];
    }

    @Override
    public final int pickFromPool5() {
        return pool5 == null ? 0: pool5[(int)(random.nextFloat() * pool5.length)];
    }

    @Override
    public final int pickFromPool6() {
        return pool6 == null ? 0: pool6[(int)(random.nextFloat() * pool6.length)];
    }

    @Override
    public final float getRate1() {
        return rate1;
    }

    @Override
    public final float getRate2() {
        return rate2;
    }

    @Override
    public final float getRate3() {
        return rate3;
    }

    @Override
    public final float getRate4() {
        return rate4;
    }

    @Override
    public final float getRate5() {
        return rate5;
    }

    @Override
    public final boolean isAllowed(int tile) {
        return tile != 12 &&
            tile != 8000002 &&
            tile != 9000002;
    }
}

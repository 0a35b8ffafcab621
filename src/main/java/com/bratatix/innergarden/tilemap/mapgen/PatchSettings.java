package com.bratatix.innergarden.tilemap.mapgen;

/**
 * The settings of one biome that MapGenerator reads: the ground tile, six pools of tiles and
 * sprites to draw from, five rates, and the tiles that a scattered item may not stand on.
 */
public interface PatchSettings {
    int getType();

    int pickFromPool1();

    int pickFromPool2();

    int pickFromPool3();

    int pickFromPool4();

    int pickFromPool5();

    int pickFromPool6();

    float getRate1();

    float getRate2();

    float getRate3();

    float getRate4();

    float getRate5();

    boolean isAllowed(int tile);
}

/*
 * Pairs one PatchSettings with the weight BiomeTable.pick sums cumulatively.
 */
package com.bratatix.innergarden.tilemap.mapgen;

final class WeightedChoice {
    PatchSettings choice;
    float weight;

    WeightedChoice(PatchSettings choice, float weight) {
        this.choice = choice;
        this.weight = weight;
    }
}

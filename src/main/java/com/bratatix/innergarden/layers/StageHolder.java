/*
 * A plain holder for one MapLayer; getStage returns null until setStage has been called.
 */
package com.bratatix.innergarden.layers;

final class StageHolder implements StageProvider {
    private MapLayer stage;

    @Override
    public final void setStage(MapLayer mapLayer) {
        this.stage = mapLayer;
    }

    @Override
    public final MapLayer getStage() {
        return this.stage;
    }
}

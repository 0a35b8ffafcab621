/*
 * A contract for a component that stores and hands back the MapLayer that a view draws.
 */
package com.bratatix.innergarden.layers;

public interface StageProvider {
    MapLayer getStage();

    void setStage(MapLayer mapLayer);
}

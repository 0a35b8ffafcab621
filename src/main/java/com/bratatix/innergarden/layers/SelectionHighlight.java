/*
 * Lays a mesh over the view's map layer and removes it again with clearOverlay. The mesh is sized
 * by the tile layer's column and row counts and its width and height.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.render.SpriteMesh;

public final class SelectionHighlight {
    final ViewportSprite view;

    public SelectionHighlight(ViewportSprite viewportSprite) {
        this.view = viewportSprite;
    }

    public final void apply() {
        MapLayer stage = view.positionX.getStage();
        int width = stage.getTileLayer().getWidth();
        int height = stage.getTileLayer().getHeight();
        this.view.getZoomControl().getZoom();
        stage.setOverlay(new SpriteMesh(stage.getTileLayer().getColumnCount(), stage.getTileLayer().getRowCount(), width, height, new float[]{1.0f, 1.0f, 1.0f, 0.4f}));
    }

    public final void clear() {
        view.positionX.getStage().clearOverlay();
    }
}

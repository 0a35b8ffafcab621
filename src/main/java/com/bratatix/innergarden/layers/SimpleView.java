/*
 * A viewport sprite that forwards drawing, update and GL calls to its map layer. Unlike BaseView,
 * it adds no components and reports the tile layer's view offsets unchanged as its width and
 * height.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public final class SimpleView extends ViewportSprite {
    @Override
    public final void collect(List list) {
        Draggable draggable = getDraggable();
        if (draggable != null) {
            // The draggable's entries go in before the layer and its overlay after it, so the
            // overlay is drawn on top.
            draggable.draw(list);
        }
        this.positionX.getStage().collect(list);
        if (draggable != null) {
            draggable.drawOverlay(list);
        }
    }

    @Override
    public final void update() {
        Draggable draggable = getDraggable();
        if (draggable != null) {
            // Null clears the draggable's tool before the stage is released.
            draggable.addTool((Tool) null);
        }
        this.positionX.getStage().release();
    }

    @Override
    public final int width() {
        return this.positionX.getStage().getTileLayer().getViewX();
    }

    @Override
    public final int height() {
        return this.positionX.getStage().getTileLayer().getViewY();
    }

    @Override
    public final void load(GL11 gl11) {
        this.positionX.getStage().load(gl11);
    }

    @Override
    public final void render(GL11 gl11) {
        this.positionX.getStage().render(gl11);
    }

    @Override
    public final void unload(GL11 gl11) {
        this.positionX.getStage().unload(gl11);
    }
}

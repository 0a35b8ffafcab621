/*
 * Shows one map layer in a viewport sprite. The constructor stores the layer in a stage-holder
 * component and attaches size, scale and highlight components. The collect, update, load, render
 * and unload calls are then forwarded to that stored layer. While drawing, the layer's entries are
 * wrapped between the draggable's own draw and overlay entries.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.Game;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class BaseView extends ViewportSprite {
    public BaseView(MapLayer mapLayer) {
        addComponent(new StageHolder());
        this.positionX.setStage(mapLayer);
        addComponent(new BufferSizeAdapter(mapLayer.getTileLayer()));
        addComponent(new IdentityScale());
        addComponent(new SelectionHighlight(this));
    }

    @Override
    public void collect(List list) {
        Draggable draggable = getDraggable();
        if (draggable != null) {
            // The draggable's entries go in before the layer and its overlay after it, so the
            // overlay is drawn on top of the map.
            draggable.draw(list);
        }
        this.positionX.getStage().collect(list);
        if (draggable != null) {
            draggable.drawOverlay(list);
        }
    }

    @Override
    public void update() {
        Draggable draggable = getDraggable();
        if (draggable != null) {
            // Passing null clears the draggable's tool before the layer is released.
            draggable.addTool((Tool) null);
        }
        this.positionX.getStage().release();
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

    // The screen size wins when the layer's view offset falls inside the screen span.
    @Override
    public int width() {
        TiledLayerAssembly tileLayer = this.positionX.getStage().getTileLayer();
        int viewX = tileLayer.getViewX();
        int width = tileLayer.getWidth();
        int i = Game.getInstance().width;
        // Example: with a screen width of 800 and a layer width of 1000, a viewX of 900 satisfies
        // 800 <= 900 < 1800, so 800 is returned; a viewX of 500 fails that test, so 500 is
        // returned.
        return !((i > viewX || viewX >= i + width) ? false : true) ? viewX : i;
    }

    @Override
    public int height() {
        TiledLayerAssembly tileLayer = this.positionX.getStage().getTileLayer();
        int viewY = tileLayer.getViewY();
        int height = tileLayer.getHeight();
        int i = Game.getInstance().height;
        // The same rule applies on the vertical axis, using the screen height, viewY and the layer
        // height.
        return !((i > viewY || viewY >= i + height) ? false : true) ? viewY : i;
    }
}

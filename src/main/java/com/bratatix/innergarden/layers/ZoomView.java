/*
 * A BaseView that draws its map layer under a pivot scale taken from its own ZoomController. Its
 * reported width and height are multiplied by the zoom control's scale.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.PivotScale;
import com.bratatix.innergarden.render.PopMatrix;

import java.util.List;

public final class ZoomView extends BaseView {
    private ZoomController zoomController;

    public ZoomView(MapLayer mapLayer) {
        super(mapLayer);
        Game instance = Game.getInstance();
        // The minimum zoom is the larger of the screen-to-view ratios on the two axes; for
        // example, a screen of 800x480 and a view of 400x480 gives max(2, 1) = 2.
        float max = Math.max(((float) instance.width) / ((float) width()), ((float) instance.height) / ((float) height()));
        // The starting scale is at least densityScale() and never below the minimum, and the
        // maximum is twice that starting scale.
        float max2 = Math.max(densityScale(), max);
        this.zoomController = new ZoomController(max2);
        this.zoomController.setMinZoom(max);
        this.zoomController.setMaxZoom(2.0f * max2);
        addComponent(this.zoomController);
    }

    @Override
    public final void collect(List list) {
        Draggable draggable = getDraggable();
        if (draggable != null) {
            draggable.draw(list);
        }
        float scale = this.zoomController.getScale();
        float[] position = this.zoomController.getPosition();
        // The pivot is the stored zoom position minus the draggable's position, or the raw
        // position when there is no draggable.
        list.add(new PivotScale(scale, scale, position[0] - (draggable != null ? draggable.getPosition().getX() : 0), position[1] - (draggable != null ? draggable.getPosition().getY() : 0)));
        this.positionX.getStage().collect(list);
        // PopMatrix closes the span opened by PivotScale, so the draggable's overlay added next
        // lies outside the scaled layer.
        list.add(new PopMatrix());
        if (draggable != null) {
            draggable.drawOverlay(list);
        }
    }

    @Override
    public final void update() {
        super.update();
    }

    @Override
    public final int width() {
        return (int) (((float) super.width()) * getZoomControl().getScale());
    }

    @Override
    public final int height() {
        return (int) (((float) super.height()) * getZoomControl().getScale());
    }
}

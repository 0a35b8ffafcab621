/*
 * A tool that, while enabled, registers a drag listener, and a scale listener when one was given,
 * with the map writer's tap state; onDisable removes both.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.ScaleListener;
import com.bratatix.innergarden.editor.TouchListener;

import java.util.Objects;

public final class ScrollTool extends Tool {
    /**
     * Set only by the second constructor. When it is null, no scale listener is registered and
     * ScrollDragListener keeps the bounds it read at construction.
     */
    ScaleListener zoomListener;
    private TouchListener dragListener;

    public ScrollTool() {
    }

    public ScrollTool(ScaleListener scaleListener) {
        this.zoomListener = scaleListener;
    }

    @Override
    public final void onEnable() {
        super.onEnable();
        // Built lazily on the first enable, so setTarget must come first or requireNonNull throws;
        // the listener keeps that first target.
        if (this.dragListener == null) {
            this.dragListener = new ScrollDragListener(this, new MoveListener(Objects.requireNonNull(this.target)));
        }
        Game.getInstance().mapWriter.tapState.addTouchListener(this.dragListener);
        if (this.zoomListener != null) {
            Game.getInstance().mapWriter.tapState.addScaleListener(this.zoomListener);
        }
    }

    @Override
    public final void onDisable() {
        super.onDisable();
        Game.getInstance().mapWriter.tapState.removeTouchListener(this.dragListener);
        if (this.zoomListener != null) {
            Game.getInstance().mapWriter.tapState.removeScaleListener(this.zoomListener);
        }
    }
}

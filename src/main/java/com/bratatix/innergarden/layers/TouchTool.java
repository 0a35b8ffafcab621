package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.PointerListener;

import java.util.Objects;

public final class TouchTool extends Tool {
    private PointerListener touchHandler;

    @Override
    public final void onEnable() {
        super.onEnable();
        // Created once on first enable, so the target must be set before then. Later targets are
        // not picked up.
        if (this.touchHandler == null) {
            this.touchHandler = new TouchDragListener(this, new DragTracker(Objects.requireNonNull(this.target)));
        }
        Game.getInstance().mapWriter.addListener(this.touchHandler);
    }

    @Override
    public final void onDisable() {
        super.onDisable();
        Game.getInstance().mapWriter.removeListener(this.touchHandler);
        // A glide its last drag started stops with the tool, so it no longer moves the map.
        ((TouchDragListener) this.touchHandler).animator.stop();
    }
}

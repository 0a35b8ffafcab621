/*
 * A tool that, while enabled, registers a TransformMover on the map writer's flip zone so that
 * positions reported there move the target transform; disabling it unregisters the mover.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.Game;

import java.util.Objects;

public final class PanTool extends Tool {
    private TransformMover panListener;

    @Override
    public final void onEnable() {
        super.onEnable();
        // The mover is built once, on the first enable, so a target must be set by then or
        // requireNonNull throws; the mover keeps that first target.
        if (this.panListener == null) {
            this.panListener = new TransformMover(Objects.requireNonNull(this.target));
        }
        Game.getInstance().mapWriter.settings.flipZone.add(this.panListener);
    }

    @Override
    public final void onDisable() {
        super.onDisable();
        Game.getInstance().mapWriter.settings.flipZone.remove(this.panListener);
    }
}

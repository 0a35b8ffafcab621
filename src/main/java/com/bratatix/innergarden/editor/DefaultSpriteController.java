/*
 * Builds a sprite edit mode on a sprite layer and picks its touch handler from the map writer's
 * scale detector: EditTouchHandler when the detector is on, AddTouchHandler otherwise.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.layers.PositionListener;

public final class DefaultSpriteController extends BaseEditMode {
    private DefaultSpriteController(SpriteLayer spritelayer) {
        super(spritelayer);
        if (Game.getInstance().mapWriter.scaleDetector.isOn())
            touchHandler = new EditTouchHandler(this);
        else
            touchHandler = new AddTouchHandler(this);
        // The registered ModeSwitchCallback makes the same choice from any Boolean passed to it
        // later.
        Game.getInstance().mapWriter.scaleDetector.add(new ModeSwitchCallback(this));
    }

    public DefaultSpriteController(SpriteLayer spritelayer, PositionListener positionListener) {
        this(spritelayer);
        super.setListener(positionListener);
    }
}

package com.bratatix.innergarden.event;

public final class SpriteAddEvent extends IndexedEvent {
    public SpriteAddEvent(int instanceId) {
        // Bus type 7. The added sprite's instance id is stored as index.
        super(7, instanceId);
    }
}

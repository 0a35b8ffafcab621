/*
 * An event of type 16 carrying a garden map in its mutable value field.
 */
package com.bratatix.innergarden.event;

import com.bratatix.innergarden.tilemap.GardenMap;

public final class ObjectEvent extends Event {
    public GardenMap value;

    public ObjectEvent(GardenMap level) {
        super(16);
        this.value = level;
    }
}

/*
 * An ObservableList built from a SensorController, whose update visits each item in index order.
 */
package com.bratatix.innergarden.editor;

public final class UpdatableGroup extends ObservableList {
    public UpdatableGroup(SensorController sensorcontroller) {
        super(sensorcontroller);
    }

    public final void update() {
        int i = items.size();
        for (int j = 0; j < i; j++) {
            items.get(j);
        }

    }
}

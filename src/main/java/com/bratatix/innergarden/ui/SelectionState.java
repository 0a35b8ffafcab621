/*
 * A single shared holder for the UI atlas, the layout catalog and the scale, created on the first
 * getInstance call.
 */
package com.bratatix.innergarden.ui;

final class SelectionState {
    private static SelectionState instance;
    public UiAtlas atlas;
    public UiLayoutCatalog catalog;
    public float scale;

    public static SelectionState getInstance() {
        if (instance == null) {
            instance = new SelectionState();
        }
        return instance;
    }
}

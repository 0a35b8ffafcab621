package com.bratatix.innergarden.ui;

import javax.microedition.khronos.opengles.GL11;

/**
 * Drawing hooks run before and after a widget's layers.
 */
public interface Renderable {
    /** Updates the renderable. */
    void update();

    /** Draws before the widget's layers. */
    void draw(GL11 theGL);

    /** Draws after the widget's layers. */
    void drawOverlay(GL11 theGL);

    /** Returns whether the renderable has finished. */
    boolean isFinished();
}

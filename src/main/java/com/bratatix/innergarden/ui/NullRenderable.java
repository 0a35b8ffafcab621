/*
 * A Renderable that draws nothing and reports itself finished at once; transitions give it to the
 * side that needs no effect.
 */
package com.bratatix.innergarden.ui;

import javax.microedition.khronos.opengles.GL11;

final class NullRenderable implements Renderable {
    @Override
    public final void update() {
    }

    @Override
    public final void draw(GL11 gl11) {
    }

    @Override
    public final void drawOverlay(GL11 gl11) {
    }

    @Override
    public final boolean isFinished() {
        return true;
    }
}

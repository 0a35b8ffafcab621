package com.bratatix.innergarden.ui;

import java.util.List;

/** Transition that draws a widget between the passes of a {@link Renderable}. */
final class ComponentNode implements Transition {
    Renderable renderable;
    private ChildDrawer drawer;

    /** Constructs a ComponentNode bound to the given widget and renderable. */
    public ComponentNode(Widget theWidget, Renderable theRenderable) {
        renderable = theRenderable;
        drawer = new ChildDrawer(this, theWidget);
    }

    @Override
    public final void start() {
        // Starting only updates the renderable once.
        renderable.update();
    }

    @Override
    public final void collectLayers(List theLayers) {
        // Only the drawer is collected, and it draws the widget's layers itself.
        theLayers.add(this.drawer);
    }

    @Override
    public final boolean isDone() {
        // Completion is taken entirely from the renderable.
        return renderable.isFinished();
    }
}

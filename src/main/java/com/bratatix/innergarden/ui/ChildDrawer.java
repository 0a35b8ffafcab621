package com.bratatix.innergarden.ui;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.RenderNode;

/**
 * Render node for a {@link ComponentNode}. Each frame it runs the node's
 * renderable base pass, draws the layers collected from the {@link Widget},
 * then runs the renderable's overlay pass.
 */
final class ChildDrawer implements RenderNode {
    final ComponentNode node;

    private Widget widget;

    public ChildDrawer(ComponentNode theNode, Widget theWidget) {
        node = theNode;
        widget = theWidget;
    }

    @Override
    public final void draw(GL11 theGL) {
        // The list is rebuilt every frame, so it reflects the widget's current layers.
        List<RenderNode> children = new ArrayList<>();
        widget.collect(children);
        // The base pass goes before the widget layers and the overlay after them. Reordering
        // changes what is drawn on top.
        node.renderable.draw(theGL);
        for (RenderNode child : children) {
            child.draw(theGL);
        }

        node.renderable.drawOverlay(theGL);
    }

    /**
     * Holds no GL resources of its own, so there is nothing to release.
     */
    @Override
    public final void release(GL11 theGL) {
    }
}

/*
 * Wraps a widget so that its collected render nodes are bracketed by two state nodes built with
 * this group, the background one first and the foreground one last. target holds the curve set
 * through the chainable setTarget.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.anim.Curve;
import com.bratatix.innergarden.render.RenderNode;

import java.util.List;

final class UiLayerGroup extends WidgetHolder {

    final float[] bounds2 = new float[4];
    Curve target;
    private RenderNode backgroundLayer;
    private RenderNode foregroundLayer;

    UiLayerGroup(BaseWidget widget) {
        super(widget);
        backgroundLayer = new TextureBlendState(this);
        foregroundLayer = new GlBlendState(this);
    }

    public final UiLayerGroup setTarget(Curve curve) {
        this.target = curve;
        return this;
    }

    @Override
    public final void collect(List list) {
        list.add(backgroundLayer);
        widget.collect(list);
        list.add(foregroundLayer);
    }
}

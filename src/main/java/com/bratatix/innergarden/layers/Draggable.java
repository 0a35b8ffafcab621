/*
 * A contract for an object that has a position and can be moved, scaled, given a tool and
 * observed, and that adds draw entries both before and over a layer.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.util.Vector2;

import java.util.List;

public interface Draggable {
    Vector2 getPosition();

    void moveTo(float f, float f2);

    void scaleTo(float f, float f2, float f3);

    void addTool(Tool tool);

    void addListener(TransformListener transformListener);

    void draw(List list);

    void removeListener(TransformListener transformListener);

    void drawOverlay(List list);
}

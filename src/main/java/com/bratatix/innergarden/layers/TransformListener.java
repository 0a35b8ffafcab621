/*
 * A callback that receives the transform's position after each translateBy, moveTo or scaleBy.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.util.Vector2;

public interface TransformListener {
    void onPositionChanged(Vector2 vector2);
}

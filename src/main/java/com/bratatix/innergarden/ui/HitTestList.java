/*
 * Finds the touch target under a point by scanning the list in order. The first target that
 * contains the point wins, so earlier entries take priority where targets overlap, and null means
 * no target was hit.
 */
package com.bratatix.innergarden.ui;

import java.util.List;

final class HitTestList implements TouchMapper {
    private List targets;

    public HitTestList(List targets) {
        this.targets = targets;
    }

    @Override
    public final TouchTarget mapPoint(float x, float y) {
        int targetCount = targets.size();
        for (int i = 0; i < targetCount; i++) {
            TouchTarget target = (TouchTarget) targets.get(i);
            if (target.contains(x, y)) {
                return target;
            }
        }
        return null;
    }
}

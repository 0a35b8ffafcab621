/*
 * A Matcher registered on the flag. A Boolean value sets the widget's face and marks it dirty for
 * redraw; any other value is ignored and reports no match.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.Matcher;

final class FlipCallback implements Matcher {
    final AnimatedWidget widget;

    FlipCallback(AnimatedWidget animatedWidget) {
        this.widget = animatedWidget;
    }

    @Override
    public final boolean matches(Object obj) {
        if (!(obj instanceof Boolean)) {
            return false;
        }
        this.widget.flipped = ((Boolean) obj).booleanValue();
        this.widget.dirty = true;
        return true;
    }
}

/*
 * Picks a screen transition from the labels of the screen being left and the screen being entered.
 * Null labels count as empty. The checks run in a fixed order and the first match wins. Each
 * side's widget gets its own effect, wrapped in a ComponentNode, and a null widget leaves that
 * side out.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;

final class TransitionFactory {
    /**
     * The outgoing widget's AlphaFadeRenderable tweens from 1 to 0.25 and the incoming one's from
     * 0.25 to 1.
     */
    private static TransitionPair createDefaultTransition(Widget fromWidget, Widget toWidget) {
        return new TransitionPair(
                fromWidget == null ? null : new ComponentNode(fromWidget, new AlphaFadeRenderable(new Tween(1.0f, 0.25f))),
                toWidget == null ? null : new ComponentNode(toWidget, new AlphaFadeRenderable(new Tween(0.25f, 1.0f)))
        );
    }

    static Transition createTransition(String fromLabel, Widget fromWidget, String toLabel, Widget toWidget) {
        String fromStr = (fromLabel == null) ? "" : fromLabel;
        String toStr = (toLabel == null) ? "" : toLabel;

        // No transition into the splash screen
        if (toStr.equals("splash screen")) {
            // Returning null means no transition at all, and because this check comes first, even
            // moving from a browser into the splash screen gets none.
            return null;
        }

        if ((fromStr.equals("tile browser") || fromStr.equals("sprite browser")) ||
                (toStr.equals("tile browser") || toStr.equals("sprite browser"))) {
            return createDefaultTransition(fromWidget, toWidget);
        }

        if ((fromStr.equals("base") && toStr.equals("")) || (fromStr.equals("") && toStr.equals("base"))) {
            return createDefaultTransition(fromWidget, toWidget);
        }

        if (fromStr.equals("splash screen")) {
            return createDefaultTransition(fromWidget, toWidget);
        }

        // The outgoing offset tweens from 0 to the screen width and the incoming one from -width
        // to 0; both use SpringEasing, so they overshoot before settling.
        if ((fromStr.equals("main menu") || toStr.equals("main menu"))) {
            int width = Game.getInstance().width;
            return new TransitionPair(
                    fromWidget == null ? null : new ComponentNode(fromWidget, new OffsetLayer(new Tween(0.0f, width, new SpringEasing()))),
                    toWidget == null ? null : new ComponentNode(toWidget, new OffsetLayer(new Tween(-width, 0.0f, new SpringEasing())))
            );
        }

        if (fromStr.equals("undo controls") || toStr.equals("undo controls")) {
            return createDefaultTransition(fromWidget, toWidget);
        }

        if (fromStr.equals("credits")) {
            // The order is reversed here: the incoming widget comes first with no effect, and the
            // outgoing credits widget comes second, under a stencil that shrinks from full screen
            // to nothing and uncovers the other screen.
            return new TransitionPair(
                    toWidget == null ? null : new ComponentNode(toWidget, new NullRenderable()),
                    fromWidget == null ? null : new ComponentNode(fromWidget, new FadeRenderable(new Tween(0.0f, 1.0f, new IdentityEasing())))
            );
        }

        if (toStr.equals("credits")) {
            // Entering the credits runs the reverse, with a tween from 1 to 0 that grows the
            // stencil from nothing to full screen.
            return new TransitionPair(
                    fromWidget == null ? null : new ComponentNode(fromWidget, new NullRenderable()),
                    toWidget == null ? null : new ComponentNode(toWidget, new FadeRenderable(new Tween(1.0f, 0.0f, new IdentityEasing())))
            );
        }

        // Any other pair of labels also gets the default fade.
        return createDefaultTransition(fromWidget, toWidget);
    }
}

/*
 * A matcher that polls the dispatcher's fling listeners with a null event and returns whether any
 * of them consumed it.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class UndoAction implements Matcher {
    final EditStack owner;

    UndoAction(EditStack owner) {
    this.owner = owner;
    }

    @Override
    public final boolean matches(Object arg) {
        return Game.getInstance().mapWriter.flingListeners.isSet();
    }
}

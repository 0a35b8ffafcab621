/*
 * Handles a back gesture for the edit stack. If the top state is not a UI state, it pushes the
 * "base" UI state. If it is, it pops it and shows the screen named by the new top, or the HUD
 * screen. It always reports the event as consumed.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.ui.UiManager;

final class BackAction implements Matcher {
    final EditStack owner;

    BackAction(EditStack owner) {
    this.owner = owner;
    }

    @Override
    public final boolean matches(Object arg) {
        // The top entry is read without an emptiness check, so the stack must hold at least one
        // state or get throws.
        boolean top = (InputState)this.owner.entries.get(this.owner.entries.size() - 1) instanceof UiState;
        if (!top) {
            this.owner.push(new UiState(this.owner, "base"));
            Game.getInstance().menu.replaceScreenWithTransition("base");
        } else {
            this.owner.pop();
            String entryName = this.owner.peekName();
            if (entryName == null) {
                entryName = UiManager.getHudScreenName();
            }
            Game.getInstance().menu.replaceScreenWithTransition(entryName);
        }
        return true;
    }
}

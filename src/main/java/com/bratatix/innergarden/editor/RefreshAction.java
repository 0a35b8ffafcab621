/*
 * A matcher that sends empty message 16 through the game panel and always reports the event as
 * consumed.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class RefreshAction implements Matcher {
    final EditStack owner;

    RefreshAction(EditStack owner) {
    this.owner = owner;
    }

    @Override
    public final boolean matches(Object arg) {
        Game.getInstance().panel.sendEmptyMessage(16);
        return true;
    }
}

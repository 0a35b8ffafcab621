/*
 * Handles the rotate flag's value. Turning it on while the active mode is not offscreen shows a
 * toast and queues a command that later turns the flag back off. In every case it clears named UI
 * states and returns to the HUD screen. It then pushes a single-touch scroll state when enabling,
 * or pops the top state when disabling.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.ui.UiManager;

final class ScrollModeAction implements Matcher {
    final EditStack owner;

    ScrollModeAction(EditStack owner) {
    this.owner = owner;
    }

    @Override
    public final boolean matches(Object arg) {
        boolean enable = (Boolean)arg;
        Game game = Game.getInstance();
        boolean isView = game.scene.getActiveMode().isOffscreen();
        if (enable && !isView) {
            String toast = game.activity.getResources().getString(R.string.cannot_scroll_toast_msg);
            game.panel.showToast(toast);
            game.commandQueue.add(new ScrollModeCallback(this, game));
        }
        this.owner.popAllNamed();
        Game.getInstance().menu.replaceScreenWithTransition(UiManager.getHudScreenName());
        if (enable) {
            this.owner.push(new SingleTouchScrollState(this.owner));
        } else {
            this.owner.pop();
        }
        return true;
    }
}

/*
 * Reacts to setting 11's "onoff" flag. It sets the stack's mode to 0 when the flag is off, or to
 * the parsed option 7 when it is on. The nearest base state then refreshes its sub-state if it is
 * on top, or chooses one otherwise.
 */
package com.bratatix.innergarden.editor;

import android.os.Bundle;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.Settings;
import com.bratatix.innergarden.SettingListener;

final class ToggleBundleListener implements SettingListener {
    final EditStack owner;

    ToggleBundleListener(EditStack owner) {
    this.owner = owner;
    }

    @Override
    public final void onSettingChanged(Bundle bundle) {
        int newMode;
        boolean off = !bundle.getBoolean("onoff");
        EditStack editStack = this.owner;
        if (off) {
            newMode = 0;
        } else {
            Settings settings = Game.getInstance().settings;
            newMode = Integer.parseInt(Settings.getStringOption(7));
        }
        editStack.mode = newMode;
        InputStateMgr stateMgr = this.owner.topBase();
        // Unlike the value listener, only the base state nearest the top is updated, and nothing
        // happens when there is none.
        if (stateMgr != null) {
            if (stateMgr == this.owner.entries.get(this.owner.entries.size() - 1)) {
                stateMgr.refreshSubState();
            } else {
                stateMgr.chooseSubState();
            }
        }
    }
}

/*
 * Reacts to setting 7 by parsing its "val" string into the stack's mode, unless mode is currently
 * 0. Every base state on the stack then re-evaluates: the top one refreshes its sub-state and the
 * others choose a new one.
 */
package com.bratatix.innergarden.editor;

import android.os.Bundle;
import com.bratatix.innergarden.SettingListener;

final class KeyValueListener implements SettingListener {
    final EditStack owner;

    KeyValueListener(EditStack owner) {
    this.owner = owner;
    }

    @Override
    public final void onSettingChanged(Bundle bundle) {
        if (this.owner.mode == 0) {
            return;
        }
        String valStr = bundle.getString("val");
        // parseInt throws on a missing or non-numeric value.
        this.owner.mode = Integer.parseInt(valStr);
        for (int i = this.owner.entries.size() - 1; i >= 0; i--) {
            InputState state = (InputState) this.owner.entries.get(i);
            if (!(state instanceof InputStateMgr)) continue;
            InputStateMgr mgr = (InputStateMgr)state;
            boolean isTop = mgr == this.owner.entries.get(this.owner.entries.size() - 1);
            if (isTop) {
                mgr.refreshSubState();
                continue;
            }
            mgr.chooseSubState();
        }
    }
}

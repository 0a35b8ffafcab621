package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.FloatListener;

/** Animation that does nothing and never finishes. */
final class MenuIdle implements FloatListener {
    final MainMenu owner;

    MenuIdle(MainMenu theOwner) {
        owner = theOwner;
    }

    @Override
    public final boolean onFloat(float theDelta) {
        // Always true, so only the tap can end this stage.
        return true;
    }
}

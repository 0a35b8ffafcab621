package com.bratatix.innergarden.ui;

/** Removes the menu's view from its panel layout. */
final class DismissTask implements Runnable {
    final MainMenu owner;

    DismissTask(MainMenu theOwner) {
        owner = theOwner;
    }

    @Override
    public final void run() {
        // view is the stats pane layer that StatsPaneAnimation stored.
        owner.panelLayout.removeView(owner.view);
    }
}

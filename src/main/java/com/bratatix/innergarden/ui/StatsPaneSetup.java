package com.bratatix.innergarden.ui;

/**
 * First step of the stats pane: starts the sprite player, adds the menu's view
 * to the panel layout, then chains into {@link StatsPaneStageTwo}.
 */
final class StatsPaneSetup implements Runnable {
    final StatsPaneAnimation pane;
    final MainMenu owner;

    StatsPaneSetup(StatsPaneAnimation thePane, MainMenu theOwner) {
        pane = thePane;
        owner = theOwner;
    }

    @Override
    public final void run() {
        // The player starts before the view is added to the layout.
        pane.player.start();
        pane.owner.panelLayout.addViewFirst(pane.owner.view);
        // Each stage replaces pane.transition, and StatsPaneAnimation.onFloat advances whichever one is
        // current.
        pane.transition = new FadeCompletion(pane).setCallback(new StatsPaneStageTwo(this));
    }
}

package com.bratatix.innergarden.ui;

/** Second step — runs the next transition and chains into stage three. */
final class StatsPaneStageTwo implements Runnable {
    final StatsPaneSetup setup;

    StatsPaneStageTwo(StatsPaneSetup theSetup) {
        setup = theSetup;
    }

    @Override
    public final void run() {
        // Replacing the transition hands ticking to the new one, which then chains into stage
        // three.
        setup.pane.transition = new TransitionTicker(setup.pane)
                .setCallback(new StatsPaneStageThree(this));
    }
}

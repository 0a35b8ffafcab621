package com.bratatix.innergarden.ui;

/** Final step — marks the pane as finished. */
final class StatsPaneStageFour implements Runnable {
    final StatsPaneStageThree previous;

    StatsPaneStageFour(StatsPaneStageThree thePrevious) {
        previous = thePrevious;
    }

    @Override
    public final void run() {
        // This makes StatsPaneAnimation.onFloat return false, which ends MainMenu's stage 2.
        previous.previous.setup.pane.finished = true;
    }
}

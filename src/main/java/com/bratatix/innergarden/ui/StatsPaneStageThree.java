package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.anim.PlaybackOptions;

/** Third step — runs the first kind of transition again, restarts the sprite player and chains into stage four. */
final class StatsPaneStageThree implements Runnable {
    final StatsPaneStageTwo previous;

    StatsPaneStageThree(StatsPaneStageTwo thePrevious) {
        previous = thePrevious;
    }

    @Override
    public final void run() {
        previous.setup.pane.transition = new FadeCompletion(previous.setup.pane)
                .setCallback(new StatsPaneStageFour(this));
        // Runs after the new transition is set, replaying the sprite frames in reverse.
        previous.setup.pane.player.restart(new PlaybackOptions().reversed());
    }
}

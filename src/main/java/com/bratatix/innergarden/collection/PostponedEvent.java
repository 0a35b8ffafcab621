/*
 * Retries one refused event of a given rarity. It counts down to just past the end of the
 * scheduler's 24-unit spacing window, then asks canFire again and rearms itself if still refused.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.util.logging.LogFacade;

final class PostponedEvent implements FloatListener {
    final EventScheduler scheduler;
    final int rarity;
    private float timeLeft;

    PostponedEvent(EventScheduler scheduler, int rarity) {
        this.scheduler = scheduler;
        this.rarity = rarity;
        this.timeLeft = nextDelay();
    }

    @Override
    public final boolean onFloat(float timeInterval) {
        this.timeLeft -= timeInterval;
        if (this.timeLeft > 0.0f) {
            return true;
        }
        boolean done = this.scheduler.canFire(this.rarity);
        if (!done) {
            this.timeLeft = nextDelay();
            if (LogFacade.isLoggable(15, 2)) {
                LogFacade.log(15, 2, new StringBuilder("postponed event of rarity ").append(this.rarity + 1).append(" *again*").toString());
            }
        }
        // Returns true while waiting or after a refused retry, and false once canFire succeeds.
        return !done;
    }

    private float nextDelay() {
        // Example: a last event at 100 with elapsed 110 gives 100 + 24 - 110 + 1 = 15 units, one
        // unit past the window's end.
        return ((this.scheduler.lastEventTime + 24.0f) - this.scheduler.elapsed) + 1.0f;
    }
}

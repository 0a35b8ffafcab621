/*
 * Drives timed collection events from a stream of onFloat time steps. Three Rarity timers, one per
 * rarity index, come due at random intervals around 240, 450 and 600 units. A due timer counts
 * only if ActivityListener flagged user activity since the last one, and is dropped otherwise.
 * When canFire refuses, a PostponedEvent joins the game's aiSecondary list to retry, and the timer
 * restarts from the current time in every case.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

final class EventScheduler implements FloatListener {
    /**
     * Running total of all onFloat intervals; timers, event spacing and PostponedEvent delays are
     * all measured against it.
     */
    float elapsed;
    float lastEventTime;
    boolean userActive;
    private FileOutputStream[] outputStreams = new FileOutputStream[6];
    private Rarity[] rarityTimers;
    private List listeners;

    EventScheduler() {
        this.listeners = new ArrayList();
        this.rarityTimers = new Rarity[3];
        this.rarityTimers[0] = new Rarity(240.0f, 80.0f);
        this.rarityTimers[1] = new Rarity(450.0f, 150.0f);
        this.rarityTimers[2] = new Rarity(600.0f, 200.0f);
        // All three timers start at elapsed 0, each with its own random noise.
        this.rarityTimers[0].start(this.elapsed);
        this.rarityTimers[1].start(this.elapsed);
        this.rarityTimers[2].start(this.elapsed);
        ActivityListener listener = new ActivityListener(this);
        Game.getInstance().spriteLayer.subscribe(10, listener);
        Game.getInstance().spriteLayer.subscribe(17, listener);
    }

    public final void addListener(EventGate listener) {
        this.listeners.add(listener);
    }

    @Override
    public final boolean onFloat(float timeInterval) {
        this.elapsed += timeInterval;
        for (int x = 0; x < this.rarityTimers.length; x++) {
            Rarity rarity = this.rarityTimers[x];
            if (rarity.isDue(this.elapsed)) {
                // userActive is cleared by the first due timer that finds it set, so when two
                // timers come due on the same step only the lower index can fire and the other is
                // dropped.
                if (this.userActive) {
                    if (!canFire(x)) {
                        Game.getInstance().aiSecondary.add(new PostponedEvent(this, x));
                        if (LogFacade.isLoggable(15, 2)) {
                            LogFacade.log(15, 2, new StringBuilder("postponed event of rarity ").append(x + 1).toString());
                        }
                    }
                    this.userActive = false;
                } else if (LogFacade.isLoggable(15, 2)) {
                    LogFacade.log(15, 2, new StringBuilder("dropped event of rarity ").append(x + 1).append(" due to user inactivity").toString());
                }
                rarity.start(this.elapsed);
            }
        }
        return true;
    }

    // Events are spaced at least 24 time units apart; every listener is offered the event.
    boolean canFire(int rarity) {
        boolean notifyHit = true;
        // The result depends only on spacing, whatever the gates answer: with the last event at
        // 100, elapsed 120 gives false and elapsed 124 gives true.
        if (this.elapsed - this.lastEventTime >= 24.0f) {
            int k = this.listeners.size();
            int notifyMiss = 0;
            for (int x = 0; x < k; x++) {
                EventGate listener = (EventGate) this.listeners.get(x);
                if (listener.allows(rarity) || notifyMiss != 0) {
                    notifyMiss = 1;
                } else {
                    notifyMiss = 0;
                }
            }
            // lastEventTime moves only when at least one gate allowed the rarity, so a pass with
            // no willing gate leaves the 24-unit window where it was.
            if (notifyMiss != 0) {
                this.lastEventTime = this.elapsed;
            }
        } else {
            notifyHit = false;
        }
        return notifyHit;
    }
}

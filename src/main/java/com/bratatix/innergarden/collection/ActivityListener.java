/*
 * Marks the owning EventScheduler's user as active whenever a subscribed event arrives, so that
 * the scheduler's next due timer is not dropped.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

final class ActivityListener implements EventListener {
    final EventScheduler scheduler;

    ActivityListener(EventScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final boolean onEvent(Event event) {
        this.scheduler.userActive = true;
        return false;
    }
}

/*
 * Records queued pointer events in arrival order and renders them one per line for logging.
 */
package com.bratatix.innergarden.editor;

import java.util.ArrayList;

final class TouchHistory {
    ArrayList events;

    TouchHistory() {
        events = new ArrayList();
    }

    public final void add(int i, int j, float f, float f1, long l) {
        events.add(new QueuedEvent(i, j, f, f1, l));
    }

    public final QueuedEvent first() {
        QueuedEvent queuedevent;
        // An empty history gives null.
        if (events.isEmpty())
            queuedevent = null;
        else
            queuedevent = (QueuedEvent)events.get(0);
        return queuedevent;
    }

    @Override
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        int i = events.size();
        for (int j = 0; j < i; j++) {
            QueuedEvent queuedevent = (QueuedEvent)events.get(j);
            String s;
            // Type 0 prints DOWN, 1 prints UP and any other value prints MOVE.
            if (queuedevent.type == 0)
                s = "DOWN";
            else
            if (queuedevent.type == 1)
                s = "UP";
            else
                s = "MOVE";
            stringbuilder.append(s);
            // Each line reads like DOWN (0, 12.5, 40.0, 1000): pointer id, x, y and time.
            stringbuilder.append((new StringBuilder()).append(" (").append(queuedevent.pointerId).append(", ").append(queuedevent.x).append(", ").append(queuedevent.y).append(", ").append(queuedevent.time).append(")").toString());
            // No newline follows the last event, and an empty history yields an empty string.
            if (j < i-1)
                stringbuilder.append("\n");
        }

        return stringbuilder.toString();
    }
}

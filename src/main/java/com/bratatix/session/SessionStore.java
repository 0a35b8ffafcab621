package com.bratatix.session;

import android.content.ContentValues;
import android.content.Context;

/**
 * Local store of analytics sessions: one row per session in the table "sessions", written on
 * the writer's thread. The values reach SQLite as parameters.
 */
public final class SessionStore {
    /** Id of the current session's row; -1 until it is inserted. */
    long sessionId = -1;
    final SessionWriter database;
    /** Values for the current row, not written yet. */
    private final ContentValues pending = new ContentValues();

    public SessionStore(final Context context) {
        database = new SessionWriter(context);
    }

    /**
     * Starts a new session with a row of these values.
     */
    public final void startSession(final ContentValues values) {
        database.queue.add(new SessionInsertTask(this, values));
    }

    /**
     * Sets these values in the current session's row.
     */
    public final void updateSession(final ContentValues values) {
        synchronized (pending) {
            pending.putAll(values);
        }
        database.queue.add(new SessionFlushTask(this));
    }

    final void dispatch(final SessionEvent event, final Object data) {
        if (event == SessionEvent.INSERTED) {
            // values given while the row was being inserted
            flush();
        }
    }

    /**
     * Writes the pending values into the current row; runs on the writer's thread.
     */
    final void flush() {
        ContentValues values;
        synchronized (pending) {
            if (sessionId == -1 || pending.size() == 0) {
                return;
            }
            values = new ContentValues(pending);
            pending.clear();
        }
        database.update("sessions", values, sessionId);
    }
}

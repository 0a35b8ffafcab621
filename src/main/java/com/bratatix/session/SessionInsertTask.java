package com.bratatix.session;

import android.content.ContentValues;

/**
 * Inserts a new row into the "sessions" table and records its id on the owner.
 */
final class SessionInsertTask implements Runnable {
    final SessionStore owner;
    final ContentValues values;

    SessionInsertTask(final SessionStore owner, final ContentValues values) {
        this.owner= owner;
        this.values= values;
    }

	@Override
	public final void run() {
		owner.sessionId = owner.database.insert("sessions", values);
        // A result of -1 counts as failure: sessionId stays -1 and INSERTED is never dispatched.
        if (owner.sessionId == -1) {
            throw new RuntimeException("session insert failed");
        }
        owner.dispatch(SessionEvent.INSERTED, null);
	}
}

package com.bratatix.session;

/**
 * What happened to a SessionStore's row.
 */
enum SessionEvent {
    /** The row of the current session exists. */
    INSERTED
}

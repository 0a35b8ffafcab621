/*
 * A Runnable that calls flush on its SessionStore on whatever thread runs it.
 */
package com.bratatix.session;

final class SessionFlushTask implements Runnable {
    final SessionStore owner;

    SessionFlushTask(final SessionStore owner) {
        this.owner= owner;
    }

    @Override
    public final void run() {
        owner.flush();
    }
}

/*
 * A Runnable that passes the writer's queue to the static SessionWriter.writeAll when run.
 */
package com.bratatix.session;

final class SessionWriteTask implements Runnable {
	final SessionWriter writer;

	SessionWriteTask(final SessionWriter writer) {
		this.writer= writer;
	}

	@Override
	public final void run() {
		SessionWriter.writeAll(writer.queue);
	}
}

package com.bratatix.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The local session database ("sessions.db", table "sessions") and the thread that writes it:
 * the thread runs the tasks put on the queue, one after another.
 */
final class SessionWriter {
    final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    private final SQLiteDatabase db;

    SessionWriter(final Context context) {
        db = context.openOrCreateDatabase("sessions.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS sessions (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "installation TEXT, number INTEGER, started INTEGER, duration INTEGER, "
                + "finished INTEGER)");
        Thread thread = new Thread(new SessionWriteTask(this), "session writer");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Returns the new row's id, or -1 on failure.
     */
    final long insert(final String table, final ContentValues values) {
        return db.insert(table, null, values);
    }

    final void update(final String table, final ContentValues values, final long id) {
        db.update(table, values, "_id = ?", new String[] { Long.toString(id) });
    }

    /**
     * Runs the queued tasks as they come; never returns. A failing task is logged and the next
     * one runs.
     */
    static void writeAll(final LinkedBlockingQueue queue) {
        while (true) {
            try {
                ((Runnable) queue.take()).run();
            } catch (InterruptedException e) {
                // keep waiting for tasks
            } catch (RuntimeException e) {
                Log.w("SessionWriter", e);
            }
        }
    }
}

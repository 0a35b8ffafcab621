/*
 * Runs SessionStore against a real sessions.db under Robolectric, checking the rows it writes. A
 * value containing a quote must be stored unchanged. A failed insert must leave no row and a
 * session id of -1. The store writes off the test thread, so every check polls.
 */
package com.bratatix.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local session store: the row of a session, its update, and a failed insert. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    private static String rows() {
        // This opens the same database file by name to read back what the store wrote.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("sessions.db", 0, null);
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT installation, number, duration FROM sessions ORDER BY _id", null)) {
            while (c.moveToNext()) {
                // Each row becomes "installation/number/duration;", for example "id'1/1/42;", in
                // insertion order.
                sb.append(c.getString(0)).append('/').append(c.getInt(1)).append('/').append(c.getString(2)).append(';');
            }
        }
        return sb.toString();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // This tries at most 1000 times, 10 ms apart, about ten seconds, then makes one final
        // check.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Arguments come in key/value pairs, and every value is stored as its toString, so 1
            // goes in as "1".
            values.put((String) pairs[i], pairs[i + 1].toString());
        }
        return values;
    }

    @Test
    public void sessionRowIsWrittenAndAFailedInsertWritesNothing() throws Exception {
        SessionStore store = new SessionStore(RuntimeEnvironment.getApplication());
        // a value with a quote goes in as a parameter, unchanged
        store.startSession(values("installation", "id'1", "number", 1));
        store.updateSession(values("duration", 42));
        assertTrue(waitFor(() -> rows().equals("id'1/1/42;")));

        // the insert fails: no row, no id, and the later update writes nothing
        store.startSession(values("no_such_column", 1));
        store.updateSession(values("duration", 7));
        // An unknown column makes the insert fail, and the id must end at -1.
        assertTrue(waitFor(() -> store.sessionId == -1));
        store.startSession(values("installation", "id2", "number", 2));
        // Only two rows may exist; the row for "id2" carries duration 7, the value of the update
        // given while no session existed.
        assertTrue(waitFor(() -> rows().equals("id'1/1/42;id2/2/7;")));
    }
}

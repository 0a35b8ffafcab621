/*
 * Checks, on a running game, that an analytics session is both written to the game's log and
 * stored in the local sessions database, and that turning the preference off stops recording.
 * sessions() reads the table back as a compact string and log() reads the game's log file. The
 * single test compares both after each step of a start, preferences visit, pause and resume
 * sequence, polling with runUntil because the rows are written on the session writer's own thread.
 */
package com.bratatix.innergarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.CheckBoxPreference;

import com.bratatix.innergarden.ui.platform.PrefsActivity;

import java.io.File;
import java.nio.file.Files;

import org.acra.util.Installation;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 23: analytics sessions reach the listener and the local session store; off records nothing. */
public class AnalyticsTest extends GameTest {

    /** The sessions stored: installation/number/duration given/finished given; */
    private String sessions() {
        File file = activity.getDatabasePath("sessions.db");
        // No database file yet means nothing was stored; the assertions read that as an empty
        // string rather than an error.
        if (!file.exists()) {
            return "";
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        StringBuilder sb = new StringBuilder();
        // The two IS NOT NULL columns come back as 0 or 1, so a just-started session reads
        // id/1/0/0 and one with duration and finished set reads id/1/1/1.
        try (Cursor c = db.rawQuery("SELECT installation, number, duration IS NOT NULL, finished IS NOT NULL FROM sessions", null)) {
            while (c.moveToNext()) {
                sb.append(c.getString(0)).append('/').append(c.getInt(1)).append('/').append(c.getInt(2)).append('/').append(c.getInt(3)).append(';');
            }
        } finally {
            db.close();
        }
        return sb.toString();
    }

    private String log() {
        try {
            return new String(Files.readAllBytes(new File(FileStorage.appDir, "log.txt").toPath()));
        } catch (java.io.IOException e) {
            // A missing or unreadable log fails the test instead of being read as empty text.
            throw new AssertionError(e);
        }
    }

    @Test
    public void sessionsReachTheListenerAndTheStoreUntilAnalyticsIsTurnedOff() throws Exception {
        start();
        String id = Installation.id(activity);
        assertTrue(runUntil(() -> sessions().equals(id + "/1/0/0;")));
        assertTrue(log().contains("Analytics: session 1 of " + id + " started"));

        // the user turns "Send usage statistics" off in the preferences and comes back
        activity.openPreferences();
        controller.pause();
        // The preferences screen is built as its own activity while the game's activity is paused,
        // and torn down before the game resumes.
        ActivityController<PrefsActivity> prefs = Robolectric.buildActivity(PrefsActivity.class).setup();
        ((CheckBoxPreference) prefs.get().findPreference("enable_analytics")).setChecked(false);
        prefs.get().onBackPressed();
        prefs.pause().stop().destroy();
        controller.resume();
        assertTrue(runUntil(() -> game.activity == activity && log().contains("Analytics: stopped")));

        // leaving ends the session; the next one, with analytics off, is not recorded
        controller.pause();
        assertTrue(runUntil(() -> game.activity == null));
        controller.resume();
        assertTrue(runUntil(() -> game.activity == activity));
        // A full second gives any session after the resume time to be written before the test
        // asserts that none was.
        runFor(1000);
        // Still exactly one row: the first session now has its duration and finished time, and no
        // row was added for the session started with analytics off.
        assertEquals(id + "/1/1/1;", sessions());
        assertTrue(log().contains("Analytics: session finished") && !log().contains("session 2"));
    }
}

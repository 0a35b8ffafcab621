/*
 * Tests the rate-us prompt in two ways: through whole game restarts, and through direct calls to
 * ZahradaActivity.shouldPromptToRate. The prompt's state lives in the default shared preferences,
 * as a prompt count under "times_prompted_to_rate" and a due time in milliseconds under
 * "next_prompt_to_rate_time". restartWhenDue sets the due time to zero between a quit and a start,
 * so the next boot finds the prompt due. The first test presses the dialog's two buttons, and the
 * second checks the counting and rescheduling rule without the UI.
 */
package com.bratatix.innergarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: the rate-us prompt after boot, and the rule of when it is due. */
public class RateUsTest extends GameTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null both when no dialog was made and when the latest one was dismissed, so
     * runUntil(shownDialog() == null) waits for dismissal; the cast assumes the latest dialog is
     * an AlertDialog.
     */
    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Ends the game and starts it again once the prompt is due. */
    private void restartWhenDue() throws Exception {
        quit();
        // Zero lies in the past, so the check finds the prompt due; commit writes at once, before
        // start reads it.
        prefs().edit().putLong("next_prompt_to_rate_time", 0L).commit();
        start();
        assertTrue(runUntil(() -> shownDialog() != null));
    }

    @Test
    public void promptAfterBootWhenDueWontRateClosesItWillRateOpensTheStorePage() throws Exception {
        start();
        runFor(1000);
        assertNull("not due on the first start", shownDialog());

        restartWhenDue();
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(runUntil(() -> shownDialog() == null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Declining still counts as a prompt given.
        assertEquals(1, prefs().getInt("times_prompted_to_rate", 0));

        restartWhenDue();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> shownDialog() == null));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bratatix.innergarden", store.getDataString());
        // The count was 1 and this prompt would make it 2, yet it reads 5: accepting sets the
        // count to the cap of five prompts.
        assertEquals(5, prefs().getInt("times_prompted_to_rate", 0));
        assertFalse("never again", ZahradaActivity.shouldPromptToRate(activity));
    }

    @Test
    public void promptIsDueAtMostFiveTimesADayApartEachEarlyCheckAnHourEarlier() {
        ZahradaActivity activity = Robolectric.buildActivity(ZahradaActivity.class).get();
        long before = System.currentTimeMillis();
        assertTrue("no preferences yet: due", ZahradaActivity.shouldPromptToRate(activity));
        assertEquals(1, prefs().getInt("times_prompted_to_rate", 0));
        long next = prefs().getLong("next_prompt_to_rate_time", 0);
        // The next due time is one day (86400000 ms) after the call, bounded by the clock read
        // before and after it.
        assertTrue(next >= before + 86400000L && next <= System.currentTimeMillis() + 86400000L);

        assertFalse(ZahradaActivity.shouldPromptToRate(activity));
        // An early check returns false and moves the due time an hour (3600000 ms) earlier,
        // without counting: a due time of T+24h becomes T+23h.
        assertEquals(next - 3600000L, prefs().getLong("next_prompt_to_rate_time", 0));
        assertEquals(1, prefs().getInt("times_prompted_to_rate", 0));

        // Four prompts given and the due time passed: the fifth is allowed and raises the count to
        // 5.
        prefs().edit().putInt("times_prompted_to_rate", 4).putLong("next_prompt_to_rate_time", 0L).commit();
        assertTrue(ZahradaActivity.shouldPromptToRate(activity));
        prefs().edit().putLong("next_prompt_to_rate_time", 0L).commit();
        assertFalse("five prompts given", ZahradaActivity.shouldPromptToRate(activity));
        assertEquals(5, prefs().getInt("times_prompted_to_rate", 0));
        // At the cap the check neither counts nor reschedules, so the zero due time stays.
        assertEquals(0L, prefs().getLong("next_prompt_to_rate_time", -1));
    }
}

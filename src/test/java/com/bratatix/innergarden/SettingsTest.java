package com.bratatix.innergarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 17's rules: the defaults of Settings, the stored values that win over them, and how listeners get them. */
public class SettingsTest extends GameTest {

    @Test
    public void defaultsStoredValuesAndTheirDelivery() {
        ZahradaActivity activity = Robolectric.buildActivity(ZahradaActivity.class).get();
        Game.getInstance().activity = activity;
        Settings settings = new Settings();
        boolean[] on = {false, false, true, true, true, true, false, false, false, true, true, true, true};
        for (int option : new int[] {0, 1, 2, 3, 4, 5, 9, 10, 11, 12}) {
            assertEquals("option " + option, on[option], Settings.getBooleanOption(option));
        }
        assertEquals("2", Settings.getStringOption(Settings.TRANSITIONS_INPUT_ALGORITHM));
        assertEquals("0", Settings.getStringOption(Settings.UNDO_CONTROLS));
        // map view controls: on-screen buttons without a multitouch screen, gestures with one
        assertEquals("2", Settings.getStringOption(Settings.MAP_VIEW_CONTROLS));
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true);
        settings = new Settings();
        assertEquals("1", Settings.getStringOption(Settings.MAP_VIEW_CONTROLS));

        // stored preferences win; a listener gets the value at once, then each change,
        // under "onoff" or "val"; the setters do not store
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("draw_grid", true).putString("undo_controls", "1").commit();
        List<Bundle> got = new ArrayList<>();
        settings.addListener(Settings.DRAW_GRID, got::add);
        settings.addListener(Settings.UNDO_CONTROLS, got::add);
        settings.setDrawGrid(false);
        settings.setUndoControls("2");
        assertEquals(true, got.get(0).getBoolean(Settings.BOOLEAN_KEY));
        assertEquals("1", got.get(1).getString(Settings.STRING_KEY));
        assertEquals(false, got.get(2).getBoolean(Settings.BOOLEAN_KEY));
        assertEquals("2", got.get(3).getString(Settings.STRING_KEY));
        assertTrue(Settings.getBooleanOption(Settings.DRAW_GRID));
    }
}

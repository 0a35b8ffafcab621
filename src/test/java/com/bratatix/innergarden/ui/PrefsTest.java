/*
 * Drives the game from the second page of "base" into the preferences screen, toggles preferences
 * there as a user would, and checks through reflection that each change reaches a live game
 * object. The key and tap overrides let the game run after each input, so its reaction lands
 * before the next assertion. The test builds the preferences activity itself from the intent the
 * game started, while the game's activity stays paused beneath it.
 */
package com.bratatix.innergarden.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.bratatix.innergarden.FileStorage;
import com.bratatix.innergarden.editor.ListenerList;
import com.bratatix.innergarden.ui.platform.PrefsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: the preferences screen, opened from "base", reaches the running game. */
public class PrefsTest extends UiGameTest {

    @Override
    protected void key(int code) {
        super.key(code);
        // Waiting 500 ms after each key lets the game act on it before the test looks.
        runFor(500);
    }

    @Override
    protected void tap(String button) {
        super.tap(button);
        // This wait comes on top of the 100 ms that the base tap already spends between finger
        // down and finger up.
        runFor(600);
    }

    /** Clicks the preference as the user does; a list's entry is then picked in its dialog. */
    private static void click(PreferenceActivity prefs, String key, int entry) {
        prefs.findPreference(key).performClick(prefs.getPreferenceScreen());
        // A negative entry is for preferences that toggle on click and open no dialog.
        if (entry >= 0) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getListView().performItemClick(null, entry, 0);
            dialog.dismiss(); // the dismiss that the click posts to the dialog's window
        }
        // This gives the preference's change time to reach the game before the caller asserts.
        runFor(300);
    }

    private static Object field(Object owner, String name) throws Exception {
        // Given a Class, a static field is read; otherwise an instance field. Either way, it is
        // looked up only among the fields that the class itself declares, not inherited ones.
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    @Test
    public void preferencesReachTheRunningGameAndLeavingFromThemPausesIt() throws Exception {
        start();
        key(KeyEvent.KEYCODE_BACK); // skips the tutorial
        key(KeyEvent.KEYCODE_MENU);
        tap("prim to sec button");
        tap("preferences button");
        // Under Robolectric the tap only records the intent, so the test checks its target and
        // starts the activity from it below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrefsActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause(); // the game pauses lightly under the preferences
        runFor(300);
        ActivityController<PrefsActivity> screen = Robolectric.buildActivity(PrefsActivity.class, intent).setup();
        PrefsActivity prefs = screen.get();

        Object music = game.sceneManager;
        // The scene manager holds a current value at first; one click on enable_sound must clear
        // it.
        assertTrue(field(music, "current") != null);
        click(prefs, "enable_sound", -1);
        assertNull(field(music, "current"));

        Object stage = game.scene.getActiveMode().getStageProvider().getStage();
        assertNull(field(stage, "overlay"));
        click(prefs, "draw_grid", -1);
        assertTrue(field(stage, "overlay") != null);

        Object scheduler = field(game.network, "listener");
        // The network's listener must be in aiSecondary until collect_wildlife_cards is toggled.
        assertTrue(game.aiSecondary.contains((com.bratatix.innergarden.FloatListener) scheduler));
        click(prefs, "collect_wildlife_cards", -1);
        assertFalse(game.aiSecondary.contains((com.bratatix.innergarden.FloatListener) scheduler));

        click(prefs, "transitions_input_algorithm", 0); // "Simple"
        // transitionMode is static, so the Class itself is passed to field().
        assertEquals(1, field(Class.forName("com.bratatix.innergarden.tilemap.TransitionLayer"), "transitionMode"));

        Screen base = game.menu.getScreen("base");
        click(prefs, "map_view_ctrls", 0); // multitouch gestures instead of the on-screen buttons
        // Picking an entry rebuilds "base", so the menu must hand back a different object,
        // compared by identity.
        assertNotSame(base, game.menu.getScreen("base"));
        Field arrow = ListenerList.class.getDeclaredField("listeners"); // the page arrow slides the new pane only
        arrow.setAccessible(true);
        assertEquals(1, ((List<?>) arrow.get(game.mapWriter.touchListeners)).size());

        // leaving the app from the preferences pauses the game fully; coming back resumes it
        screen.pause(); // HOME
        // runUntil waits for the game to let go of its activity; the garden's backup file must
        // then exist.
        assertTrue(runUntil(() -> game.activity == null));
        assertTrue(new File(FileStorage.appDir, "My First Garden.xml.bak").exists());
        controller.resume();
        // Resuming the game's controller, not the preferences screen, must reattach the same
        // activity with a map loaded.
        assertTrue(runUntil(() -> game.activity == activity && game.scene.getCurrentMap() != null));
    }
}

/*
 * Checks the game's start and resume paths with GameTest's start, quit, run helpers and activity
 * controller. The first start imports "My First Garden.xml" and opens the tutorial, and a later
 * start reopens the same garden without it. A last garden that fails to load gives a new "garden-"
 * map and the "base" screen. A pause with the preferences open keeps the game attached, while a
 * full pause detaches it and writes the .bak, and a locale change makes a dialog get built again.
 */
package com.bratatix.innergarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Configuration;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: start, pause and resume, and a locale change. */
public class StartTest extends GameTest {

    @Test
    public void firstStartImportsTheFirstExampleAndLaterStartsReopenIt() throws Exception {
        start();
        assertEquals("My First Garden.xml", game.scene.getCurrentMapName());
        assertEquals("tutorial", game.mapReader.peekName());
        assertTrue(new File(FileStorage.appDir, "My First Garden.xml").exists());

        quit();
        start();
        assertEquals("My First Garden.xml", game.scene.getCurrentMapName());
        // The tutorial shows only on the first start.
        assertTrue(!"tutorial".equals(game.mapReader.peekName()));
    }

    @Test
    public void aLastGardenThatCannotLoadGivesANewGardenAndTheMenu() throws Exception {
        start();
        quit();
        // The backup goes first, so the only copy left to load is the broken one written next.
        new File(FileStorage.appDir, "My First Garden.xml.bak").delete();
        // Unterminated XML, so parsing the garden fails.
        Files.write(new File(FileStorage.appDir, "My First Garden.xml").toPath(), "<broken".getBytes());

        start();
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        assertTrue(game.scene.getCurrentMapName().startsWith("garden-"));
    }

    @Test
    public void pauseAndResumeKeepTheGarden() {
        start();
        // light pause: the preferences screen opens over the game
        activity.openPreferences();
        // The preferences were opened just before this pause, so the game treats it as light.
        controller.pause();
        runFor(500);
        controller.resume();
        assertTrue(runUntil(() -> game.scene.getCurrentMap() != null && game.activity == activity));

        // full pause: the game is left, the garden's state goes to its .bak
        controller.pause();
        assertTrue(runUntil(() -> game.activity == null));
        // A full pause writes the garden's state to the .bak file.
        assertTrue(new File(FileStorage.appDir, "My First Garden.xml.bak").exists());
        controller.resume();
        assertTrue(runUntil(() -> game.activity == activity));
        assertEquals("My First Garden.xml", game.scene.getCurrentMapName());
    }

    @Test
    public void localeChangeRebuildsTheDialogs() {
        start();
        activity.showDialog(ZahradaActivity.DIALOG_SAVE_MAP_AS);
        Dialog before = ShadowDialog.getLatestDialog();
        // Dismissed, so the dialog shown after the locale change is the latest again.
        before.dismiss();

        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(Locale.GERMAN);
        controller.configurationChange(config);
        activity.showDialog(ZahradaActivity.DIALOG_SAVE_MAP_AS);
        // A different object proves the dialog was rebuilt for the new locale rather than reused.
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }
}

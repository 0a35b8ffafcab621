/*
 * Drives the new, save, save-as and load commands through the second page of the "base" menu.
 * Results are checked on disk, in the default preferences and in the scene's current map name.
 * tapInBase gets past the splash screen and tutorial, opens the menu, pages over and taps a
 * button. dialogWith then waits for the dialog that tap opens. Within each test the steps depend
 * on order, because each one starts from the garden the previous step left current.
 */
package com.bratatix.innergarden.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.bratatix.innergarden.FileStorage;
import com.bratatix.innergarden.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9, 10 and 11: new garden, save / save as / autosave, load, driven from the "base" menu. */
public class GardenFilesTest extends UiGameTest {

    /** Opens "base" with MENU (leaving the tutorial first), turns to its second page, taps a button. */
    private void tapInBase(String button) {
        // MENU is pressed up to three times because, while the tutorial is showing, a press leaves
        // it rather than opening "base".
        runUntil(() -> !"splash screen".equals(game.mapReader.peekName()));
        for (int i = 0; i < 3 && !"base".equals(game.mapReader.peekName()); i++) {
            activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            runUntil(() -> "base".equals(game.mapReader.peekName()));
        }
        assertEquals("base", game.mapReader.peekName());
        runFor(1000); // the screen slides in
        tap("prim to sec button");
        runFor(1500); // the page slides over
        tap(button);
        runFor(1500); // the menu slides out, back to its first page
    }

    /** Runs until a dialog holding the given view shows, and returns it. */
    private AlertDialog dialogWith(int viewId) {
        // Waiting for a specific view, and not for any showing dialog, keeps the helper from
        // returning an older or different dialog.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private boolean current(String name) {
        return name.equals(game.scene.getCurrentMapName());
    }

    @Test
    public void newGardenDialogMakesTheGardenOrLeavesTheCurrentOne() {
        start();
        tapInBase("new map button");
        AlertDialog dialog = dialogWith(R.id.new_map_name_edit);
        // The size spinner offers three sizes and the contents spinner starts on Meadow.
        // Cancelling keeps the current garden.
        assertEquals(3, ((Spinner) dialog.findViewById(R.id.map_size_spinner)).getAdapter().getCount());
        Spinner contents = dialog.findViewById(R.id.initial_map_contents_spinner);
        assertEquals("Meadow", contents.getSelectedItem());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runFor(1000);
        assertTrue(current("My First Garden.xml"));

        tapInBase("new map button");
        dialog = dialogWith(R.id.new_map_name_edit);
        ((EditText) dialog.findViewById(R.id.new_map_name_edit)).setText("Pond");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with the name Pond switches to Pond.xml, closes every dialog, writes the file
        // and stores its name under current_map.
        assertTrue(runUntil(() -> current("Pond.xml")));
        assertTrue(runUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
        assertTrue(runUntil(() -> new File(FileStorage.appDir, "Pond.xml").exists()));
        assertEquals("Pond.xml", PreferenceManager.getDefaultSharedPreferences(activity).getString("current_map", null));
        runFor(1000);
        assertFalse("tutorial".equals(game.mapReader.peekName())); // the first run's tutorial came once

        // a bundled example (the last choices) is imported, with its progress message
        tapInBase("new map button");
        dialog = dialogWith(R.id.new_map_name_edit);
        ((EditText) dialog.findViewById(R.id.new_map_name_edit)).setText("Brook");
        contents = dialog.findViewById(R.id.initial_map_contents_spinner);
        // The spinner's last entry is a bundled example, imported behind a progress dialog that
        // shows the generating message.
        contents.setSelection(contents.getCount() - 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> current("Brook.xml")));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog
                && activity.getString(R.string.generating_garden_msg).equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))));
        runFor(1000);
        assertFalse("tutorial".equals(game.mapReader.peekName()));
    }

    @Test
    public void saveSaveAsAutosaveAndBak() throws Exception {
        start();
        File main = new File(FileStorage.appDir, "My First Garden.xml");
        File bak = new File(FileStorage.appDir, "My First Garden.xml.bak");
        // Deleting the main file first means its reappearance proves the save button wrote it.
        assertTrue(main.delete());
        tapInBase("save map button");
        assertTrue(runUntil(main::exists));

        // a full pause writes the .bak; entering "base" after that autosaves and deletes it
        controller.pause();
        assertTrue(runUntil(() -> game.activity == null));
        assertTrue(bak.exists());
        controller.resume();
        assertTrue(runUntil(() -> game.activity == activity && game.scene.getCurrentMap() != null));
        tapInBase("save map as button");
        // Opening "base" for save-as runs the autosave, so the .bak is gone before the dialog is
        // used.
        assertTrue(runUntil(() -> !bak.exists()));

        AlertDialog dialog = dialogWith(R.id.save_map_as_name_edit);
        EditText name = dialog.findViewById(R.id.save_map_as_name_edit);
        // The save-as field is prefilled with the current garden's name, without .xml.
        assertEquals("My First Garden", name.getText().toString());
        name.setText("Rose");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File rose = new File(FileStorage.appDir, "Rose.xml");
        assertTrue(runUntil(() -> current("Rose.xml") && rose.exists()));

        // the next start prefers a newer .bak: here the main file is broken and older
        quit();
        File roseBak = new File(FileStorage.appDir, "Rose.xml.bak");
        Files.write(rose.toPath(), "not a garden".getBytes());
        // Setting the main file's time 60 s before the .bak's makes the .bak the newer file. Since
        // the main file holds no garden, a non-null map after start shows the garden came from the
        // .bak, still under the name Rose.xml.
        assertTrue(rose.setLastModified(roseBak.lastModified() - 60000));
        start();
        assertTrue(current("Rose.xml"));
        assertNotNull(game.scene.getCurrentMap());
    }

    @Test
    public void loadPicksASavedGardenAndABrokenOneShowsItsDialog() throws Exception {
        start();
        File first = new File(FileStorage.appDir, "My First Garden.xml");
        // Sets up three files: a copy of the first garden, a truncated map that cannot be parsed,
        // and a .hstr.xml history file.
        Files.copy(first.toPath(), new File(FileStorage.appDir, "apple.xml").toPath());
        Files.write(new File(FileStorage.appDir, "Broken.xml").toPath(), "<map".getBytes());
        Files.write(new File(FileStorage.appDir, "apple.hstr.xml").toPath(), "<History/>".getBytes());
        tapInBase("load map button");
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = chooser.getListView().getAdapter();
        String[] names = new String[items.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.getItem(i).toString();
        }
        // The chooser shows names without .xml and leaves out the history file. It puts apple
        // before Broken, so its order is not plain case-sensitive String order, where uppercase B
        // would sort first.
        assertArrayEquals(new String[] {"apple", "Broken", "My First Garden"}, names);
        shadowOf(chooser).clickOnItem(0);
        assertTrue(runUntil(() -> current("apple.xml")));
        assertTrue(runUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
        // Loading a saved garden does not bring the tutorial back.
        assertFalse("tutorial".equals(game.mapReader.peekName()));

        tapInBase("load map button");
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != chooser && ShadowDialog.getLatestDialog().isShowing()));
        // Item 1 is Broken. The failed load shows the can't-load dialog, and apple.xml stays
        // current with its map.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(runUntil(() -> activity.getString(R.string.cant_load_map_dialog_title).equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()))));
        assertNotNull(game.scene.getCurrentMap());
        assertTrue(current("apple.xml"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        runFor(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

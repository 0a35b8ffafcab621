/*
 * Tests how the game reports storage trouble and where its log goes. The first test makes external
 * storage unusable by unmounting it and replacing appDir with an empty plain file. A new activity
 * then shows the not-mounted message, whose button opens the memory card settings, and the log
 * falls back to the app's private files. A media-mounted broadcast makes the game recreate appDir,
 * after which "disk error" reports give the full or the general message depending on the free
 * space StatFs reports. The second test checks the log and crash-dump files on working storage,
 * and the last checks FileStorage's name helpers.
 */
package com.bratatix.innergarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.bratatix.innergarden.util.logging.Logger;

import java.io.File;
import java.nio.file.Files;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Job 20 (storage) and job 22 (logging). */
public class StorageLogTest extends GameTest {

    /**
     * The dialog's message text, read from the custom view set on it, which must be a TextView.
     */
    private static String text(AlertDialog dialog) {
        return ((TextView) shadowOf(dialog).getView()).getText().toString();
    }

    /** The storage-problem dialog that says the given text (the rate-us prompt may show too). */
    private AlertDialog dialogSaying(String message) {
        // A one-element array, so the lambda can set the result.
        AlertDialog[] found = {null};
        assertTrue(runUntil(() -> {
            // Every shown dialog is scanned, not only the latest, since another dialog may open
            // after the wanted one; a later match replaces an earlier one.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getView() instanceof TextView
                        && message.equals(text((AlertDialog) d))) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    @Test
    public void storageProblemDialogSaysWhichAndOpensTheSettingsAndAMountLooksAgain() throws Exception {
        start();
        quit();

        // the storage is gone: not mounted, and nothing can be made on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The folder is emptied first, because File.delete does not remove a non-empty directory.
        for (File file : FileStorage.appDir.listFiles()) {
            file.delete();
        }
        FileStorage.appDir.delete();
        // An empty file now takes the folder's path, so the game cannot create its folder there.
        Files.write(FileStorage.appDir.toPath(), new byte[0]);
        // the last garden cannot be reopened: the dialog says why
        controller = Robolectric.buildActivity(ZahradaActivity.class).setup();
        activity = controller.get();
        game = Game.getInstance();
        AlertDialog dialog = dialogSaying(activity.getString(R.string.sd_card_not_mounted_msg));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place for getNextStartedActivity below.
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("android.settings.MEMORY_CARD_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // the log went to the app's private log.txt, and ACRA points at it
        assertEquals(new File(activity.getFilesDir(), "log.txt").getPath(), ACRA.getConfig().applicationLogFile());

        // mounted again: the game looks at the storage again and makes its folder
        FileStorage.appDir.delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The broadcast carries the storage root, the parent of appDir, as its data.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(FileStorage.appDir.getParentFile())));
        assertTrue(runUntil(() -> FileStorage.appDir.isDirectory()));

        // mounted but full, then mounted with room but failing
        game.panel.showInfo("disk error");
        // With no StatFs figures registered for the storage, the error is reported as a full card.
        dialogSaying(activity.getString(R.string.sd_card_full_msg));
        // Registers 100000 blocks in all, free and available, so the same error now counts as a
        // general failure.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        game.panel.showInfo("disk error");
        // The general message gets a line break, the exception label and the error text filled
        // into its placeholder.
        dialogSaying(String.format(activity.getString(R.string.sd_card_problem_msg),
                "\n" + activity.getString(R.string.exception_msg_label) + "disk error"));
    }

    @Test
    public void logGoesToLogTxtAndAMissingSpriteWritesTheCrashDump() throws Exception {
        start();
        File log = new File(FileStorage.appDir, "log.txt");
        // With storage working, the log sits in appDir rather than in the private files folder
        // used in the first test.
        assertEquals(log.getPath(), ACRA.getConfig().applicationLogFile());
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("onCreate(): exit"));

        // what an undo does when its sprite is not on the map (editor.SpriteOp, on the game thread)
        java.lang.reflect.Method report = Class.forName("com.bratatix.innergarden.editor.SpriteOp")
                .getMethod("reportMissingSprite", int.class, int.class, int.class, int.class);
        // getMethod finds only public methods; setAccessible lets the call through even where the
        // declaring class is not accessible from this package.
        report.setAccessible(true);
        boolean[] done = {false};
        // The call runs on the game thread through the command queue, and the flag tells the test
        // it has finished.
        game.commandQueue.add(target -> {
            try {
                // A null target makes it a static call; the four numbers reappear in the log as
                // "[1, 1, 10, 20]".
                report.invoke(null, 1, 1, 10, 20);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            done[0] = true;
        });
        assertTrue(runUntil(() -> done[0]));
        // The dump files are named after the current map, "My First Garden".
        assertTrue(new File(FileStorage.appDir, "My First Garden-crash_dump.xml").exists());
        assertTrue(new String(Files.readAllBytes(new File(FileStorage.appDir, "My First Garden-crash_dump_log.txt").toPath()))
                .contains("can't find sprite [1, 1, 10, 20]"));
        assertFalse(log.exists());
    }

    @Test
    public void fileStoragePaths() {
        Game.getInstance().soundPlayer = new Logger();
        // Adding the suffix is idempotent: a name already ending in .bak is left as is.
        assertEquals("g.xml.bak", FileStorage.addBakSuffix("g.xml"));
        assertEquals("g.xml.bak", FileStorage.addBakSuffix("g.xml.bak"));
        assertEquals("g.xml", FileStorage.stripBakSuffix("g.xml.bak"));
        // ".hstr" goes before the final ".xml"; for a .bak name, before ".xml.bak"; with no
        // extension it is appended, and a dot in the folder name is ignored.
        assertEquals("/d/garden.hstr.xml", FileStorage.addHstrSuffix("/d/garden.xml"));
        assertEquals("/d/a.hstr.xml.bak", FileStorage.addHstrSuffix("/d/a.xml.bak"));
        assertEquals("/d.x/plain.hstr", FileStorage.addHstrSuffix("/d.x/plain"));
        // relative names are the app's folder on external storage
        assertEquals(new File(Environment.getExternalStorageDirectory(), "InnerGarden"), FileStorage.appDir);
        // A missing file reports a last-modified time of 0.
        assertEquals(0, FileStorage.lastModified("none.xml"));
        assertFalse(FileStorage.exists("none.xml"));
        // Opening an output stream creates the file in appDir.
        assertTrue(FileStorage.openOutputStream("m.xml") != null && FileStorage.exists("m.xml"));
        assertTrue(FileStorage.deleteFile("m.xml") && !new File(FileStorage.appDir, "m.xml").exists());
    }
}

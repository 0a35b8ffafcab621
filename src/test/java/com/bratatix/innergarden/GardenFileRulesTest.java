/*
 * Exercises garden files through the running game: map XML round trips, the new-garden dialog's
 * sizes and example contents, save-as with a taken or empty name, and the map filter and file
 * chooser when the storage folder is gone or cannot be made. Each test boots the activity with
 * start(), fills a dialog opened by showDialog and clicks its positive button. It then waits with
 * runUntil until the scene's current map name and the file on disk match. Direct map calls go
 * through onGameThread, which queues them as commands on the game's own command queue.
 */
package com.bratatix.innergarden;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths under new garden, save, save as and load. */
public class GardenFileRulesTest extends GameTest {

    /**
     * Resolves a name inside FileStorage.appDir, where the assertions look for saved maps.
     */
    private static File file(String name) {
        return new File(FileStorage.appDir, name);
    }

    /** Runs the command on the game thread and waits for it. */
    private void onGameThread(Command command) {
        // The flag is set only after the command returns, so runUntil waits for the whole command;
        // if it throws, the flag stays unset and the assertion fails after the 20 s limit.
        AtomicBoolean done = new AtomicBoolean();
        game.commandQueue.add(gc -> { command.execute(gc); done.set(true); });
        assertTrue(runUntil(done::get));
    }

    private AlertDialog show(int id) {
        activity.showDialog(id);
        // Lets the game run briefly so the dialog is created before the latest one is fetched.
        runFor(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void mapXmlWrittenAndReadBackIsTheSame() throws Exception {
        start();
        onGameThread(gc -> {
            try {
                gc.generateMap("Meadow", "", 1, 1); // a "Meadow" garden has variants
                // The second save follows a load of the first, so equal a.xml and b.xml show that
                // reading and writing back keeps the file byte for byte.
                gc.saveMap("a.xml");
                gc.loadMap(new File("a.xml"));
                gc.saveMap("b.xml");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String written = new String(Files.readAllBytes(file("a.xml").toPath()), "UTF-8");
        assertTrue(written.contains("<SpriteInstance") && written.contains("<TransitionOverlays")
                && written.contains("<TileVariantsList"));
        assertEquals(written, new String(Files.readAllBytes(file("b.xml").toPath()), "UTF-8"));
        // The direct saveMap of b.xml is expected to leave the current name at the loaded a.xml.
        assertEquals("a.xml", game.scene.getCurrentMapName());
    }

    @Test
    public void newGardenSizesAndContents() throws Exception {
        start();
        AlertDialog dialog = show(ZahradaActivity.DIALOG_NEW_MAP);
        Spinner sizes = dialog.findViewById(R.id.map_size_spinner);
        assertEquals("Large", sizes.getAdapter().getItem(2));
        Spinner contents = dialog.findViewById(R.id.initial_map_contents_spinner);
        int count = contents.getAdapter().getCount();
        assertEquals("Empty", contents.getAdapter().getItem(0));
        assertEquals("pond", contents.getAdapter().getItem(count - 1));

        // Only indexes 0 and 2 are filled, as the loop steps by two over the small and Large
        // sizes.
        int[] widths = new int[3];
        for (int size = 0; size < 3; size += 2) {
            dialog = show(ZahradaActivity.DIALOG_NEW_MAP);
            ((EditText) dialog.findViewById(R.id.new_map_name_edit)).setText("S" + size);
            ((Spinner) dialog.findViewById(R.id.map_size_spinner)).setSelection(size);
            ((Spinner) dialog.findViewById(R.id.initial_map_contents_spinner)).setSelection(0);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String name = "S" + size + ".xml";
            // Waits for both the scene's name, the typed name plus ".xml", and the file on disk.
            assertTrue(runUntil(() -> name.equals(game.scene.getCurrentMapName()) && file(name).exists()));
            widths[size] = game.scene.getCurrentMap().getWidth();
        }
        assertTrue(widths[2] > widths[0]);

        // an example is imported as it is
        dialog = show(ZahradaActivity.DIALOG_NEW_MAP);
        ((EditText) dialog.findViewById(R.id.new_map_name_edit)).setText("Example");
        ((Spinner) dialog.findViewById(R.id.initial_map_contents_spinner)).setSelection(count - 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> "Example.xml".equals(game.scene.getCurrentMapName())));
        // Byte equality with the asset shows the example is copied as it stands, not rebuilt.
        byte[] asset = activity.getAssets().open("examples/pond.xml").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(file("Example.xml").toPath()));
    }

    @Test
    public void saveAsAnEmptyOrTakenName() throws Exception {
        start();
        // Three bytes of placeholder, so a length over 3 below shows the file was written over.
        Files.write(file("Taken.xml").toPath(), "old".getBytes());
        AlertDialog dialog = show(ZahradaActivity.DIALOG_SAVE_MAP_AS);
        ((EditText) dialog.findViewById(R.id.save_map_as_name_edit)).setText("Taken");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // a taken name is written over
        assertTrue(runUntil(() -> "Taken.xml".equals(game.scene.getCurrentMapName()) && file("Taken.xml").length() > 3));

        dialog = show(ZahradaActivity.DIALOG_SAVE_MAP_AS);
        // The dialog offers the last saved name without its ".xml".
        assertEquals("Taken", ((EditText) dialog.findViewById(R.id.save_map_as_name_edit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.save_map_as_name_edit)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // an empty name is taken as it is
        assertTrue(runUntil(() -> ".xml".equals(game.scene.getCurrentMapName()) && file(".xml").exists()));
    }

    @Test
    public void mapFilesAreListedOnlyFromStorage() throws Exception {
        start();
        MapFileFilter filter = new MapFileFilter();
        assertTrue(filter.accept(FileStorage.appDir, "Rose.xml"));
        // Only plain .xml names pass: a .hstr.xml name and any suffix after .xml are rejected.
        assertFalse(filter.accept(FileStorage.appDir, "Rose.hstr.xml"));
        assertFalse(filter.accept(FileStorage.appDir, "Rose.xml.bak"));
        assertFalse(filter.accept(FileStorage.appDir, "Rose.xml.tmp"));

        // storage gone since the start, or not available: the file chooser has no list
        File dir = FileStorage.appDir;
        try {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
            assertEquals(0, show(ZahradaActivity.DIALOG_FILE_CHOOSER).getListView().getAdapter().getCount());
            activity.removeDialog(ZahradaActivity.DIALOG_FILE_CHOOSER);
            // An empty file at the folder's path keeps the folder from being made, so refresh
            // reports false.
            Files.write(dir.toPath(), new byte[0]); // the folder cannot be made
            assertFalse(FileStorage.refresh());
            AlertDialog chooser = show(ZahradaActivity.DIALOG_FILE_CHOOSER);
            assertTrue(chooser.isShowing());
            assertEquals(0, chooser.getListView().getAdapter().getCount());
        } finally {
            // Removes either the emptied folder or the blocking file, then runs refresh again with
            // the path free.
            dir.delete();
            FileStorage.refresh();
        }
    }
}

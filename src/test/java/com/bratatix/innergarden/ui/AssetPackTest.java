/*
 * Exercises asset packs against a stubbed package provider. A pack installed before start loads at
 * once. Packs added or removed through package broadcasts take effect only when the activity
 * pauses and resumes. Helpers send the broadcasts, cycle the activity and format the expected
 * toasts. They also reach the collection's tile mappings by reflection, to see whether the pack's
 * snow tile can spawn cards. Whether AssetPackProvider.install runs before or after start decides
 * which of those paths a test exercises.
 */
package com.bratatix.innergarden.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bratatix.innergarden.GameTest;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.collection.CollectionManager;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.AssetPack;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AssetPackProvider;

/**
 * Job 19: asset packs (installed apps com.bratatix.innergarden.<name>, from stubs/packs/<name>).
 * Native graphics: the collection screen, rebuilt on every pack change, fits its texts by their
 * measured size, which Robolectric's legacy graphics does not give.
 */
public class AssetPackTest extends GameTest {
    static final String WINTER = "com.bratatix.innergarden.winter";

    /**
     * Sends a package broadcast whose data is a package URI. It then runs the game 100 ms so the
     * receiver can note the change; the tests show nothing is applied before the next resume.
     */
    private void broadcast(String action, String packageName) {
        activity.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        runFor(100);
    }

    /** Leaves the game and comes back: pending pack changes run at this resume. */
    private void leaveAndReturn() {
        // Waiting for game.activity to become null confirms that the pause reached the game before
        // resume. The second wait also requires game.ready.
        controller.pause();
        assertTrue(runUntil(() -> game.activity == null));
        controller.resume();
        assertTrue(runUntil(() -> game.activity == activity && game.ready));
    }

    /** The cards that the pack's snow tile (id 2000001) can spawn, from the collection's tile mappings. */
    private static Object snowCards() {
        try {
            // Reads the static tileMappings field and calls its non-public getValues(2000001, 0);
            // a null result means the snow tile spawns no cards. Reflection failures become an
            // AssertionError, so callers declare nothing and the test fails at once.
            Object mappings = CollectionManager.class.getField("tileMappings").get(null);
            java.lang.reflect.Method values = mappings.getClass().getDeclaredMethod("getValues", int.class, int.class);
            values.setAccessible(true);
            return values.invoke(mappings, 2000001, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String message(int id, String name) {
        // Fills the resource's format string with the pack name, giving the exact toast text to
        // compare.
        return String.format(activity.getString(id), name);
    }

    @Test
    public void outdatedPackLoadsAtStartAndItsDialogOpensTheStorePage() {
        // Version 1 counts as outdated: the pack still loads and its sprites are registered, but
        // its collection is listed as disabled.
        AssetPackProvider.install("winter", 1);
        start();
        assertTrue(AssetPack.isLoaded("winter"));
        assertNotNull(ArtRegistry.getInstance().spriteArtsets.getLoadedArt("winter_sprites"));
        assertEquals(Collections.singletonList("winter"), CollectionManager.getDisabledCollections());

        // the collection screen (stats pane button) tells of the outdated pack
        game.commandQueue.add(target -> new StatsPaneListener(null).matches(null));
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(Uri.parse("market://details?id=" + WINTER), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void packAddedWhileRunningJoinsAtTheNextResume() throws Exception {
        start();
        assertFalse(AssetPack.isLoaded("winter"));
        assertEquals(null, snowCards());
        // Installing and broadcasting after start leaves the pack unloaded until leaveAndReturn
        // resumes the activity.
        AssetPackProvider.install("winter", 2);
        broadcast(Intent.ACTION_PACKAGE_ADDED, WINTER);
        assertFalse(AssetPack.isLoaded("winter"));
        leaveAndReturn();
        assertTrue(runUntil(() -> message(R.string.asset_pack_add_msg, "winter").equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(runUntil(() -> snowCards() != null));
        ArtRegistry art = ArtRegistry.getInstance();
        assertNotNull(art.spriteArtsets.getLoadedArt("winter_sprites"));
        assertNotNull(art.tileArtsets.getLoadedArt("winter_tiles"));
        // Track and example paths are prefixed with the pack's index and a colon; for index 1 the
        // track would read 1:audio/track_snow.ogg.
        int index = AssetPack.getPackIndex("winter");
        AssetPack pack = (AssetPack) game.items.get(index);
        assertEquals(Collections.singletonList(index + ":audio/track_snow.ogg"), pack.listTracks());
        assertEquals(Collections.singletonList(index + ":examples/snowfield.xml"), pack.findExamples(game.width, game.height));
        // The pack's first use is also written to log.txt in the app directory.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(com.bratatix.innergarden.FileStorage.appDir, "log.txt").toPath()))
                .contains("Analytics: first use of winter"));
    }

    @Test
    public void packNameAndIndexRules() {
        AssetPackProvider.install("winter", 2);
        start();
        // packs are named without the prefix; the empty name is the app itself, pack 0
        assertTrue(AssetPack.isLoaded("") && AssetPack.isLoaded("winter") && !AssetPack.isLoaded("desert"));
        assertEquals(0, AssetPack.getPackIndex(""));
        assertEquals(1, AssetPack.getPackIndex("winter"));
        // Only the short name works as a key: the full package name gives -1, as an unknown pack
        // does.
        assertEquals(-1, AssetPack.getPackIndex(WINTER));
        assertEquals(-1, AssetPack.getPackIndex("desert"));
        // getPackNameForIndex is not the inverse of getPackIndex here: index 3 gives the full
        // package name and index 1 gives null.
        assertEquals(WINTER, AssetPack.getPackNameForIndex(3));
        assertEquals(null, AssetPack.getPackNameForIndex(1));
        assertEquals(2, AssetPack.getVersionCode("winter"));
        // A pack that is not installed reports version 0.
        assertEquals(0, AssetPack.getVersionCode("desert"));
    }

    @Test
    public void packRemovedWhileRunningLeavesAtTheNextResumeAndAGonePackChangesNothing() {
        AssetPackProvider.install("winter", 2);
        start();
        assertTrue(AssetPack.isLoaded("winter"));
        int packs = game.items.size();
        // Three removals are sent: one for a pack never installed, one for winter after its
        // package is deleted, and one for a package outside the pack prefix.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.bratatix.innergarden.desert");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(WINTER);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, WINTER);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.other");
        leaveAndReturn();
        assertTrue(runUntil(() -> message(R.string.asset_pack_remove_msg, "winter").equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AssetPack.isLoaded("winter"));
        assertEquals(null, ArtRegistry.getInstance().spriteArtsets.getLoadedArt("winter_sprites"));
        // After winter leaves, the number of game items is unchanged. The never-installed desert
        // pack still gets its own removal toast.
        assertEquals(packs, game.items.size());
        assertTrue(ShadowToast.showedToast(message(R.string.asset_pack_remove_msg, "desert")));
    }
}

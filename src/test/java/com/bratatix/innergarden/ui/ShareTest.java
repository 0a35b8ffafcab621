/*
 * Installs fake apps that accept ACTION_SEND of a given MIME type, taps the share or
 * spread-the-word button on the second page of "base", and checks the chooser dialog and the
 * intent started from its first row. The chooser may list only apps matching the shared type,
 * ordered by label without regard to case. The screenshot test also registers MediaStand under the
 * authority "media", and its static scanned field is how the test learns which path was handed to
 * the scanner. The failure test puts a plain file where the screenshot folder goes, so that the
 * write fails and a toast is shown.
 */
package com.bratatix.innergarden.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratatix.innergarden.FileStorage;
import com.bratatix.innergarden.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 and 13: share a screenshot and spread the word, from the second page of "base". */
public class ShareTest extends UiGameTest {

    /** The media store, as far as a scan reaches it: it records the scanned path. */
    public static class MediaStand extends ContentProvider {
        /**
         * This is volatile so that the test's polling sees a value written on whichever thread
         * calls the provider.
         */
        static volatile String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only a "scan_file" call records its argument; any other method keeps the earlier
            // value, and every call gets the same one-URI bundle back.
            scanned = "scan_file".equals(method) ? arg : scanned;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * Returning true marks the provider as loaded; the data methods below answer nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Installs an app whose activity takes ACTION_SEND of the type. */
    private static void addShareApp(String pkg, String label, String type) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ActivityInfo send = new ActivityInfo();
        send.packageName = pkg;
        send.name = pkg + ".Send";
        send.nonLocalizedLabel = label;
        send.applicationInfo = info.applicationInfo;
        // The package is installed before its activity and intent filter are added to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(send);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Implicit intents passed to startActivity only match activities whose filter has
        // CATEGORY_DEFAULT, so without it the app would never be listed.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType throws a checked exception on a malformed type, hence the throws clause.
        filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName(pkg, send.name), filter);
    }

    /** Boots and closes the tutorial (the first time), opens "base" with MENU, turns to its second page. */
    private void openSecondPage() {
        // A null game means this is the first call in the test: the game boots and the tutorial is
        // closed once, while later calls only reopen the menu.
        if (game == null) {
            start();
            key(KeyEvent.KEYCODE_BACK);
            // A null peekName means no UI screen is on top, so the tutorial is gone.
            assertTrue(runUntil(() -> game.mapReader.peekName() == null));
        }
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        tap("prim to sec button");
        runFor(1500); // the page slides over in 0.15 s
    }

    private static File[] screenshots() {
        File[] files = new File(FileStorage.appDir, "InnerGarden").listFiles();
        // listFiles gives null when the folder is missing or is not a directory; an empty array
        // lets callers just check the length.
        return files == null ? new File[0] : files;
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing tells whether anything is on
        // screen now.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The chooser's rows, in order, and the one picked. */
    private static Intent pick(AlertDialog chooser, String... labels) {
        ListAdapter adapter = chooser.getListView().getAdapter();
        // The row count must equal the label count, so an app of the wrong type that sneaks in
        // fails here.
        assertEquals(labels.length, adapter.getCount());
        for (int i = 0; i < labels.length; i++) {
            TextView text = adapter.getView(i, null, chooser.getListView()).findViewById(R.id.share_menu_entry_text);
            assertEquals(labels[i], text.getText().toString());
        }
        shadowOf(chooser).clickOnItem(0);
        // The started intent is read from the application's shadow, where the chooser's start is
        // recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareScreenshotWritesAScannedPngAndStartsThePickedAppWithIt() throws Exception {
        // The apps are installed out of order, with a lower-case "beta" and a text-only app, so
        // both the sorting and the type filter get tested.
        addShareApp("org.beta", "beta", "image/png");
        addShareApp("org.gamma", "Gamma", "image/png");
        addShareApp("org.alpha", "Alpha", "image/png");
        addShareApp("org.text", "Text", "text/plain");
        Robolectric.setupContentProvider(MediaStand.class, "media");
        openSecondPage();
        tap("share button");
        assertTrue(runUntil(() -> shownDialog() != null));
        File[] png = screenshots();
        // Exactly one PNG must have been written.
        assertEquals(1, png.length);
        assertTrue(runUntil(() -> MediaStand.scanned != null));
        // Canonical paths are compared, so different spellings of the same file still match.
        assertEquals(png[0].getCanonicalPath(), MediaStand.scanned);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size is decoded; no pixels are allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(png[0].toString(), bounds);
        // from the garden's size: 64x32 px cells in staggered rows (half a cell apart)
        assertEquals(32 + (game.scene.getCurrentMap().getWidth() - 1) * 64, bounds.outWidth);
        // For example, a map 10 cells wide and 20 high gives 32 + 9 × 64 = 608 px by 16 × 19 = 304
        // px.
        assertEquals(16 * (game.scene.getCurrentMap().getHeight() - 1), bounds.outHeight);

        // sorted by label, ignoring case
        Intent started = pick(shownDialog(), "Alpha", "beta", "Gamma");
        assertEquals("org.alpha", started.getPackage());
        assertEquals(Intent.ACTION_SEND, started.getAction());
        // The stream extra is the file's own URI, not the content URI that MediaStand returns.
        assertEquals(Uri.fromFile(png[0]), started.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFailedWriteGivesItsMessageAndNoAppForAnImageShowsNoChooser() throws Exception {
        // Only a text app exists, so once the write succeeds there is nothing to choose from.
        addShareApp("org.text", "Text", "text/plain");
        File blocker = new File(Environment.getExternalStorageDirectory(), "InnerGarden/InnerGarden");
        // With a plain file in the way, the screenshot folder cannot be created, so the write must
        // fail.
        blocker.createNewFile(); // a plain file where the screenshots' folder goes
        openSecondPage();
        tap("share button");
        String cannotSave = activity.getString(R.string.cannot_save_screenshot_msg);
        assertTrue(runUntil(() -> cannotSave.equals(ShadowToast.getTextOfLatestToast())));

        blocker.delete();
        // The game is already running here, so this only reopens "base" and turns the page again.
        openSecondPage();
        tap("share button");
        assertTrue(runUntil(() -> screenshots().length == 1));
        // This one second gives a chooser time to appear, if one wrongly would.
        runFor(1000);
        assertNull(shownDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void spreadTheWordStartsThePickedAppWithTheRecommendation() throws Exception {
        addShareApp("org.mail", "mail", "text/plain");
        addShareApp("org.chat", "Chat", "text/plain");
        // The image app must not appear, and "mail" sorts after "Chat" once case is ignored.
        addShareApp("org.image", "Image", "image/png");
        openSecondPage();
        tap("spread the word button");
        assertTrue(runUntil(() -> shownDialog() != null));
        Intent started = pick(shownDialog(), "Chat", "mail");
        assertEquals("org.chat", started.getPackage());
        assertEquals(activity.getString(R.string.recommendation_subj), started.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.recommendation_body), started.getStringExtra(Intent.EXTRA_TEXT));
    }
}

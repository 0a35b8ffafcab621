/*
 * Drives menus, HUD, browsers, tutorial, credits and links the way a user does. Helpers send BACK
 * and MENU keys, or synthetic touches at the centres of bounds taken from the UI catalog. They
 * then run the game long enough for slides to settle. The screen stack in game.mapReader is the
 * state most checks read; null on top means the editor itself. sliding and find use reflection on
 * listener lists, the first to wait out page slides and the second to locate a button by its
 * listener's class.
 */
package com.bratatix.innergarden.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bratatix.innergarden.FloatListenerList;
import com.bratatix.innergarden.editor.EditStack;
import com.bratatix.innergarden.editor.ListenerList;
import com.bratatix.innergarden.ui.platform.PrefsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7, 8, 15 and 21: menus and HUD, tile and sprite browsers, tutorial, credits and links. */
public class MenusTest extends UiGameTest {

    @Test
    public void menusOpenSlideCloseAndTheHudMoves() {
        start();
        back(); // BACK closes the tutorial shown on the first run
        top(null);
        tapHud(true); // the right HUD's menu button
        top("base");
        tap("prim to sec button");
        tap("sec to prim button");
        tap("tutorial button"); // on the primary page, where the secondary page has Facebook
        top("tutorial");
        back();
        top("base");
        tap("exit button");
        top(null);

        tapHud(false); // move HUD
        // Moving the HUD switches it to the left screen. Its menu button is tapped a quarter of
        // the way across.
        assertEquals("HUD left", UiManager.getHudScreenName());
        Bounds left = SelectionState.getInstance().catalog.findUi("left HUD layout");
        tap(left.x + left.width / 4f, left.y + left.height / 2f); // the left HUD's menu button
        top("base");
        back();
        game.settings.setEnableOnScreenMenuButton(false); // hides the HUD from the next return
        // With the on-screen button disabled, no HUD screen is named. A tap where the left menu
        // button was then leaves the editor on top.
        assertNull(UiManager.getHudScreenName());
        menuKey();
        back();
        tap(left.x + left.width / 4f, left.y + left.height / 2f);
        top(null);
        game.settings.setEnableOnScreenMenuButton(true);
        // Enabling it again names the right HUD.
        assertEquals("HUD right", UiManager.getHudScreenName());

        back(); // at the editor root: the exit prompt
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The negative button keeps the activity running. A second BACK opens a new prompt, whose
        // positive button finishes the activity.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runFor(200);
        assertFalse(activity.isFinishing());
        back();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != prompt));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browsersPickTheTileAndSpriteAndAdvertsOpenTheStore() throws Exception {
        start();
        back();
        for (String browser : new String[] {"tile browser", "sprite browser"}) {
            menuKey();
            tap(browser + " button");
            top(browser);
            tap("exit button"); // the browser's own exit button leads where BACK does
            top("base");
            menuKey();
            top(null);
        }

        menuKey();
        tap("tile browser button");
        top("tile browser");
        // Picking a tile returns to the editor and changes the value getTileCount reports.
        int tile = game.scene.getTileCount();
        tapButton("tile browser", SelectTileListener.class);
        top(null);
        assertTrue(game.scene.getTileCount() != tile);

        menuKey();
        tap("sprite browser button");
        top("sprite browser");
        // The asset button starts a store intent for a pack package before a sprite is picked.
        tapButton("sprite browser", AssetSelectListener.class);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.bratatix.innergarden."));
        int sprite = game.scene.getSpriteCount();
        tapButton("sprite browser", SelectSpriteListener.class);
        top(null);
        assertTrue(game.scene.getSpriteCount() != sprite);
        int sprites = game.scene.getCurrentMap().getSpriteLayer().getSprites().size();
        long t = SystemClock.uptimeMillis(); // a double tap on the map adds the picked sprite
        for (int i = 0; i < 2; i++) {
            // Two presses at (200, 200) start 150 ms apart and last 50 ms each. The map takes them
            // as a double tap that adds one sprite.
            game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t + 150 * i, MotionEvent.ACTION_DOWN, 200, 200, 0));
            game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t + 150 * i + 50, MotionEvent.ACTION_UP, 200, 200, 0));
        }
        assertTrue(runUntil(() -> game.scene.getCurrentMap().getSpriteLayer().getSprites().size() == sprites + 1));
    }

    @Test
    public void tutorialShowsOnTheFirstRunAndFromItsButton() {
        start();
        top("tutorial");
        assertEquals(8, tapTutorialToTheEnd()); // 2 welcome pages, 5 pages, finish
        menuKey();
        tap("tutorial button");
        top("tutorial");
        tapTutorial();
        back(); // leaving on the second page
        tap("tutorial button");
        assertEquals(6, tapTutorialToTheEnd()); // starts again on the first page, without the welcome pages
        top(null);

        // with multitouch map controls, two more pages and a skip button end it
        activity.openPreferences();
        // openPreferences starts the preferences activity. Building that activity from its intent
        // and setting map_view_ctrls to 1 changes the control mode while the game is paused.
        controller.pause();
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((ListPreference) prefs.findPreference("map_view_ctrls")).setValue("1");
        prefs.finish();
        controller.resume();
        assertTrue(runUntil(() -> game.activity == activity));
        menuKey();
        tap("tutorial button");
        assertEquals(8, tapTutorialToTheEnd());
        top(null);
    }

    @Test
    public void creditsAndLinks() throws Exception {
        start();
        back();
        menuKey();
        tap("prim to sec button");
        tapButton("base", CreditsListener.class);
        top("credits");
        // A tap anywhere on the credits returns to "base".
        tap(game.width / 2f, game.height / 2f);
        top("base");

        String[] urls = new String[3];
        Class<?>[] links = {FacebookListener.class, TwitterListener.class, HomepageListener.class};
        for (int i = 0; i < 3; i++) {
            if (i > 0) menuKey(); // MENU opens "base" (and would close it)
            top("base");
            tap("prim to sec button");
            tapButton("base", links[i]);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            urls[i] = view.getDataString();
            top(null);
        }
        assertEquals("http://social.example/pages/sample-app", urls[0]);
        assertEquals("http://microblog.example/sampleapp", urls[1]);
        assertEquals("http://www.studio.example/", urls[2]);

        // checkActivities(true) makes startActivity fail when no activity resolves the intent. The
        // game then shows a toast naming the unhandled link.
        shadowOf(activity.getApplication()).checkActivities(true); // no browser installed
        menuKey();
        tap("prim to sec button");
        tapButton("base", HomepageListener.class);
        assertTrue(runUntil(() -> ("No Activity found to handle " + urls[2]).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void hudSideIsKeptAcrossStarts() throws Exception {
        start();
        back();
        // The HUD side chosen before quit is restored by the next start.
        tapHud(false);
        assertEquals("HUD left", UiManager.getHudScreenName());
        quit();
        start();
        back();
        assertEquals("HUD left", UiManager.getHudScreenName());
        Bounds left = SelectionState.getInstance().catalog.findUi("left HUD layout");
        tap(left.x + left.width / 4f, left.y + left.height / 2f);
        top("base");
    }

    @Test
    public void screenStackPushesAndPops() {
        start();
        EditStack stack = game.mapReader;
        stack.popAllNamed();
        // isTopBase holds for an empty stack.
        assertTrue(stack.isTopBase());
        stack.pushNamed("base");
        stack.pushNamed("tile browser");
        assertFalse(stack.popNamed("base")); // only the top is popped by name
        assertEquals("tile browser", stack.peekName());
        assertTrue(stack.popNamed("tile browser"));
        assertEquals("base", stack.peekName());
        stack.pushNamed("credits");
        stack.popAllNamed();
        assertNull(stack.peekName());
        assertTrue(stack.isTopBase());
    }

    @Test
    public void advertsPutJapaneseFirstThenByPosition() {
        List<String> names = new ArrayList<>(Arrays.asList("autumn", "japanese", "winter", "classic"));
        // The japanese entry sorts first; the assertion fixes the rest as winter, classic, autumn.
        Collections.sort(names, new JapaneseFirstComparator(null));
        assertEquals(Arrays.asList("japanese", "winter", "classic", "autumn"), names);

        List<StringIntPair> adverts = new ArrayList<>();
        // Positions are name length mod 3: japanese 8→2, winter 6→0, classic 7→1, autumn 6→0.
        // Winter stays ahead of autumn at the tie because Collections.sort is stable and winter
        // came first.
        for (String name : names) adverts.add(new StringIntPair(name, name.length() % 3));
        Collections.sort(adverts, new AdvertPositionComparator(null));
        String[] order = adverts.stream().map(a -> a.name).toArray(String[]::new);
        assertArrayEquals(new String[] {"winter", "autumn", "classic", "japanese"}, order);
    }

    // --- driving the game as a user does

    /** Waits until the screen stack's top is the named screen (null: the editor). */
    private void top(String name) {
        // runUntil's result is ignored here, so the assertion that follows reports the actual top
        // if the wait ran out.
        runUntil(() -> java.util.Objects.equals(name, game.mapReader.peekName()));
        assertEquals(name, game.mapReader.peekName());
    }

    private void back() {
        // Runs 1200 ms after the key so that screens opening or closing can finish sliding.
        activity.onBackPressed();
        runFor(1200);
    }

    private void menuKey() {
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        runFor(1200);
    }

    private void tap(float x, float y) {
        // The press is held 100 ms of game time before release. The run and the wait for no slide
        // then keep the next tap from landing on a moving screen.
        long t = SystemClock.uptimeMillis();
        game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        runFor(100);
        game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        runFor(1200);
        assertTrue(runUntil(() -> !sliding()));
    }

    /** Whether a page slide (menu pages, tutorial) is still running. */
    private boolean sliding() {
        try {
            // Reads the private listeners list of game.aiSecondary and looks for a SlideAnimation.
            // The stream runs under the list's own lock so that it does not interleave with code
            // synchronizing on it.
            Field field = FloatListenerList.class.getDeclaredField("listeners");
            field.setAccessible(true);
            List<?> animations = (List<?>) field.get(game.aiSecondary);
            synchronized (animations) {
                return animations.stream().anyMatch(SlideAnimation.class::isInstance);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a button laid out by the UI catalog. */
    @Override
    protected void tap(String name) {
        Bounds b = SelectionState.getInstance().catalog.findUi(name);
        tap(b.x + b.width / 2f, b.y + b.height / 2f);
    }

    /** The right HUD: move button, then menu button. */
    private void tapHud(boolean menu) {
        Bounds b = SelectionState.getInstance().catalog.findUi("right HUD layout");
        // The menu button is at three quarters of the width and the move button at one quarter.
        // For example, a layout at x 600, 200 wide, puts them at 750 and 650.
        tap(b.x + b.width * (menu ? 3 : 1) / 4f, b.y + b.height / 2f);
    }

    private void tapTutorial() {
        Bounds b = SelectionState.getInstance().catalog.findUi("tutorial strip layout");
        tap(b.x + b.width / 2f, b.y + b.height / 2f);
    }

    private int tapTutorialToTheEnd() {
        int taps = 0;
        // Stops after 12 taps so a tutorial that never closes cannot loop forever. Tests compare
        // the returned count with the expected number of pages.
        while ("tutorial".equals(game.mapReader.peekName()) && taps < 12) {
            tapTutorial();
            taps++;
        }
        return taps;
    }

    /** Taps the visible part of the first button of the screen whose listener is of that class. */
    private void tapButton(String screen, Class<?> listener) throws Exception {
        int[] b = find(game.menu.getScreen(screen).getContent(), listener,
                Collections.newSetFromMap(new IdentityHashMap<>()));
        // y is clamped to 4 pixels above the screen bottom, so a button reaching past it is tapped
        // on its visible part. For example, a button at y 700, 100 high, on a 720-pixel screen has
        // its centre at 750, clamped to 716.
        tap(b[0] + b[2] / 2f, Math.min(b[1] + b[3] / 2f, game.height - 4));
    }

    /**
     * Depth-first search for a ToggleButton whose animator's listener list holds an instance of
     * the class. Returns that button's TouchArea x, y, width and height, or null. The identity set
     * stops cycles and repeat visits, even between objects that compare equal.
     */
    private static int[] find(Object node, Class<?> listener, Set<Object> seen) throws Exception {
        if (node == null || !seen.add(node)) return null;
        // Children are searched in list order, so the earliest match wins.
        if (node instanceof List) {
            for (Object child : (List<?>) node) {
                int[] b = find(child, listener, seen);
                if (b != null) return b;
            }
            return null;
        }
        // A ToggleButton that does not match still has its fields searched below.
        if (node instanceof ToggleButton && ((ToggleButton) node).getButtonModel() instanceof TouchArea) {
            Field listeners = ListenerList.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            List<?> all = (List<?>) listeners.get(((ToggleButton) node).animator);
            TouchArea a = (TouchArea) ((ToggleButton) node).getButtonModel();
            if (all != null && all.stream().anyMatch(listener::isInstance)) return new int[] {a.x, a.y, a.width, a.height};
        }
        // Only objects whose classes are in the game's ui package are opened, so platform and
        // library objects end the walk.
        if (!node.getClass().getName().startsWith("com.bratatix.innergarden.ui.")) return null;
        for (Class<?> c = node.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static and primitive fields are skipped. Fields declared by superclasses are
                // searched too, up to Object.
                if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                int[] b = find(f.get(node), listener, seen);
                if (b != null) return b;
            }
        }
        return null;
    }
}

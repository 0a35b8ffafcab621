package com.bratatix.innergarden.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.GameTest;
import com.bratatix.innergarden.layers.ViewportSprite;
import com.bratatix.innergarden.ui.DraggableHitArea;
import com.bratatix.innergarden.ui.MapUiController;
import com.bratatix.innergarden.ui.PanelLayout;
import com.bratatix.innergarden.ui.platform.PrefsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 16: wildlife cards spawn on the game thread's timers, are picked up and collected. Native
 * graphics, as the card collection screen fits its heading by measuring text, which Robolectric's
 * default (legacy) graphics measures with a fixed line height, so the fitting loop never ends.
 */
public class CardsTest extends GameTest {

    static Object field(Object o, String name) throws Exception {
        for (Class c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        runFor(300);
    }

    /** Feeds the game thread's timer list (Game.aiSecondary) the given seconds, on that thread. */
    void feed(float secs) {
        game.commandQueue.add(gc -> Game.getInstance().aiSecondary.update(secs));
        runFor(300);
    }

    /** The touch targets of the map's own buttons (the camera buttons). */
    List mapButtons() throws Exception {
        return (List) field(((MapUiController) field(game.dialog, "controller")).root, "children");
    }

    /** The screen centre of a camera button, or null when it lies off the screen. */
    float[] onScreen(Object button) throws Exception {
        ViewportSprite vp = game.scene.getActiveMode();
        float z = vp.getZoomControl().getZoom();
        float x = ((int) field(button, "x") + (int) field(button, "width") / 2f) * z + vp.getDraggable().getPosition().getAt(0);
        float y = ((int) field(button, "y") + (int) field(button, "height") / 2f) * z + vp.getDraggable().getPosition().getAt(1);
        return x > 0 && y > 0 && x < game.width && y < game.height ? new float[] {x, y} : null;
    }

    /** Until a camera button shows on the screen: a tap on the map (user activity), then a timer's time. */
    float[] spawnCard() throws Exception {
        for (int i = 0; i < 10; i++) {
            tap(game.width / 3, game.height / 2);
            int before = mapButtons().size();
            feed(700f);
            if (runUntil(() -> { try { return mapButtons().size() > before; } catch (Exception e) { return false; } })) {
                float[] at = onScreen(mapButtons().get(before));
                if (at != null) return at;
            }
        }
        throw new AssertionError("no card on the screen");
    }

    /**
     * Walks the UI objects from o: the screen bounds of the button (TouchArea) or layout named
     * name, moved by the drag of each draggable layout (a LayoutNode with a DragState) it lies in.
     */
    static Rect find(Object o, String name, Map seen) throws Exception {
        if (o == null || seen.put(o, o) != null) return null;
        if (o instanceof List) {
            for (Object e : ((List) o).toArray()) {
                Rect r = find(e, name, seen);
                if (r != null) return r;
            }
            return null;
        }
        if (!o.getClass().getName().startsWith("com.bratatix.innergarden.ui.")) return null;
        // a draggable layout's touch area and state lead to the layout, which moves what it holds
        if (o instanceof DraggableHitArea) return find(field(o, "owner"), name, seen);
        if (o.getClass().getSimpleName().equals("DragState")) return find(field(o, "owner"), name, seen);
        Object drag = o instanceof PanelLayout ? field(o, "state") : null;
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(o);
                if (f.getName().equals("name") && name != null && name.equals(v) && (c.getSimpleName().equals("TouchArea") || c.getSimpleName().equals("LayoutNode"))) {
                    return c.getSimpleName().equals("LayoutNode") ? new Rect() : new Rect((int) field(o, "x"), (int) field(o, "y"), (int) field(o, "x") + (int) field(o, "width"), (int) field(o, "y") + (int) field(o, "height"));
                }
                Rect r = find(v, name, seen);
                if (r != null && drag != null && drag.getClass().getSimpleName().equals("DragState")) {
                    Rect bounds = (Rect) field(o, "bounds");
                    r.offset((int) ((float) field(drag, "offsetX") - bounds.left), (int) ((float) field(drag, "offsetY") - bounds.top));
                }
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Taps the named button of the current UI screen, first swiping its content left (or up) while the button lies off the right (or bottom) of the screen. */
    void tapButton(String name) throws Exception {
        Object content = game.menu.getScreen(String.valueOf(field(game.menu, "currentScreen"))).getContent();
        Rect r = find(content, name, new IdentityHashMap());
        for (int i = 0; i < 3 && (r.exactCenterX() > game.width || r.exactCenterY() > game.height); i++) {
            int sx = r.exactCenterX() > game.width ? 40 : 0, sy = sx == 0 ? 20 : 0, y = sx > 0 ? 100 : game.height - 20;
            long t = SystemClock.uptimeMillis();
            game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, game.width - 20, y, 0));
            for (int k = 1; k <= 10; k++) {
                game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, game.width - 20 - k * sx, y - k * sy, 0));
                runFor(20);
            }
            game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, game.width - 20 - 10 * sx, y - 10 * sy, 0));
            runFor(1500);
            r = find(content, name, new IdentityHashMap());
        }
        tap(r.exactCenterX(), r.exactCenterY());
    }

    android.content.SharedPreferences cardPrefs() {
        return activity.getSharedPreferences("collect_prefs", 0);
    }

    /** Leaves the game and starts it again, as a second launch of the app does (no tutorial then). */
    void restart() throws Exception {
        quit();
        start();
    }

    /** Clicks the preference with the given key in the preferences screen, then the dialog's OK if one opens. */
    void clickPreference(PrefsActivity prefs, String key) {
        android.widget.ListView list = prefs.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == prefs.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    PrefsActivity openPreferences() {
        activity.openPreferences();
        controller.pause();
        return Robolectric.buildActivity(PrefsActivity.class).setup().get();
    }

    void backToGame() {
        controller.resume();
        assertTrue(runUntil(() -> game.activity == activity));
    }

    @Test
    public void aCardSpawnsIsPickedUpRevealedAndShownInTheCollection() throws Exception {
        start();
        restart();
        float[] at = spawnCard();
        tap(at[0], at[1]);
        assertEquals(1, cardPrefs().getAll().size());
        int card = Integer.parseInt(cardPrefs().getAll().keySet().iterator().next());
        assertTrue(runUntil(() -> "pick up card".equals(game.mapReader.peekName())));
        // after the stars a tap flies the card into the collection button and the HUD comes back
        for (int i = 0; i < 30 && "pick up card".equals(game.mapReader.peekName()); i++) {
            tap(game.width / 2, game.height / 2);
        }
        assertEquals(null, game.mapReader.peekName());
        assertEquals("HUD right", field(game.menu, "currentScreen"));

        // the card collection screen from "base" holds the card
        runFor(1000);
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        runFor(1000);
        tapButton("stats pane button");
        assertTrue(runUntil(() -> "stats pane".equals(game.mapReader.peekName())));
        CardSet set = (CardSet) CollectionManager.cardSets.entryAt(card);
        String layout = "\"" + set.getEntryName(CollectionManager.cardSets.localIndex(card)) + "\" layout";
        assertTrue(find(game.menu.getScreen("stats pane").getContent(), layout, new IdentityHashMap()) != null);
        // the winter pack is not installed: its row is locked, and a tap on it opens the pack's store page
        assertTrue(find(game.menu.getScreen("stats pane").getContent(), "\"Bullfinch\" layout", new IdentityHashMap()) != null);
        tapButton("dummy name");
        assertEquals("market://details?id=com.bratatix.innergarden.winter",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // the count is kept across starts; "reset collection" in the preferences empties it
        restart();
        assertEquals(1, CollectionManager.prefs.getCount(card));
        PrefsActivity prefs = openPreferences();
        clickPreference(prefs, "reset_cards_collection");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CollectionManager.prefs.getCount(card));
        assertTrue(cardPrefs().getAll().isEmpty());
    }

    @Test
    public void withTheSettingOffNoCardComes() throws Exception {
        start();
        restart();
        assertTrue(game.aiSecondary.contains((EventScheduler) field(game.network, "listener")));
        PrefsActivity prefs = openPreferences();
        clickPreference(prefs, "collect_wildlife_cards");
        assertFalse(game.aiSecondary.contains((EventScheduler) field(game.network, "listener")));
        backToGame();
        tap(game.width / 3, game.height / 2);
        feed(700f);
        runFor(1000);
        assertEquals(0, mapButtons().size());
    }

    /** Rarity timers: each rarity falls due after its mean plus a Gaussian spread, only for an active user. */
    @Test
    public void rarityTimersFireForAnActiveUserOnly() {
        start();
        game.random = new java.util.Random() {
            @Override
            public double nextGaussian() {
                return 0; // every interval is its mean: 240, 450 and 600 s
            }
        };
        EventScheduler scheduler = new EventScheduler();
        List<Integer> fired = new java.util.ArrayList<>();
        scheduler.addListener(r -> fired.add(r));
        scheduler.userActive = true;
        scheduler.onFloat(240f);
        assertTrue(fired.isEmpty());
        scheduler.onFloat(1f);          // 241 s: the common card
        scheduler.onFloat(210f);        // 451 s: the rare card, the user was not active since
        scheduler.userActive = true;
        scheduler.onFloat(31f);         // 482 s: the common card again
        assertEquals(java.util.Arrays.asList(0, 0), fired);
        scheduler.userActive = true;
        scheduler.onFloat(120f);        // 602 s: the very rare card
        assertEquals(java.util.Arrays.asList(0, 0, 2), fired);
    }

    /** The card is picked only from what the board allows, and none comes when all of those are owned. */
    @Test
    public void cardsComeFromTheBoardAndNotWhenAllAreOwned() {
        start();
        com.bratatix.innergarden.tilemap.TileCounter tiles = new com.bratatix.innergarden.tilemap.TileCounter();
        com.bratatix.innergarden.tilemap.TileCounter sprites = new com.bratatix.innergarden.tilemap.TileCounter();
        tiles.increment(26);            // water: Kingfisher (3), Dragonfly (6) at 3 stars, Frog (8) at 2
        CardPicker picker = new CardPicker();
        assertEquals(0, picker.pickCard(0, tiles, sprites));
        assertEquals(8, picker.pickCard(1, tiles, sprites));
        java.util.Set<Integer> picked = new java.util.HashSet<>();
        for (int i = 0; i < 40; i++) {
            picked.add(picker.pickCard(2, tiles, sprites));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(3, 6)), picked);
        CollectionManager.prefs.increment(3);
        CollectionManager.prefs.increment(6);
        assertEquals(0, picker.pickCard(2, tiles, sprites));
    }
}

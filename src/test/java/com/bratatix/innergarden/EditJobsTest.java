/*
 * Drives the map editor with synthetic touches, keys and sensor readings on a running game, then
 * checks the tile grid, the sprite layer, the camera position and zoom, and the undo history.
 * startEditor runs first in each editor test; it leaves the tutorial and records the screen centre
 * that most gestures are built around. touch, stroke, flick, doubleTap, twoFingers and pinch build
 * MotionEvents with real timestamps and send them to the game's surface view, and cells, changed,
 * sprites and newest read the map back for the assertions. A few tests drive the texture manager,
 * the line tracer and the history directly.
 */
package com.bratatix.innergarden;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bratatix.innergarden.render.TextureHandle;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureLoader;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.tilemap.LineTracer;
import com.bratatix.innergarden.tilemap.SpriteInstance;
import com.bratatix.innergarden.tilemap.TileMap;
import com.bratatix.innergarden.tilemap.Tileset;
import com.bratatix.innergarden.ui.platform.PrefsActivity;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/** Jobs 2 to 6: draw, paint tiles, sprites, undo and redo, scroll and zoom; and their rules. */
public class EditJobsTest extends GameTest {
    /**
     * Down time of the current gesture: set by an ACTION_DOWN in touch and reused by every later
     * event until the next down, so moves and the up belong to the same gesture.
     */
    private long down;
    /**
     * Centre of the surface view, set by startEditor; most gestures are offsets from it.
     */
    private float cx, cy;

    /** Boots and leaves the tutorial with BACK, so the editor is on top. */
    private void startEditor() {
        start();
        // Its result is not asserted; BACK is sent once the wait ends either way.
        runUntil(() -> "tutorial".equals(game.mapReader.peekName()));
        activity.onBackPressed();
        assertTrue(runUntil(() -> game.mapReader.isTopBase()));
        // The int width is halved as a float, so a 481-pixel view gives 240.5, not 240.
        cx = game.surfaceView.getWidth() / 2f;
        cy = game.surfaceView.getHeight() / 2f;
    }

    /** Robolectric's clock stands still while the game runs, so touches carry the real time. */
    private void touch(int action, float x, float y) {
        // Whole milliseconds from nanoTime: 2,500,400,000 ns gives 2500 ms.
        long now = System.nanoTime() / 1000000;
        if (action == MotionEvent.ACTION_DOWN) down = now;
        // One pointer at (x, y) with meta state 0.
        game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(down, now, action, x, y, 0));
    }

    /** A finger down at the first point, after hold ms through the others (pause ms apart), up at the last. */
    private void stroke(long hold, long pause, float... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        runFor(hold);
        // i steps by 2 over the x,y pairs after the first, so (x0, y0, x1, y1, x2, y2) gives a
        // move to (x1, y1) and then to (x2, y2), each followed by pause ms.
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
            runFor(pause);
        }
        // The up repeats the last pair; with a single pair that is the down point, making a tap
        // held for hold ms.
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        // The second after lifting lets the game finish the gesture before the caller inspects the
        // result.
        runFor(1000);
    }

    /** A flick from the centre up and left, lifted while the finger still moves. */
    private void flick() {
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        // Six moves 8 ms apart, each 40 px further left and 25 px further up, ending at (cx - 240,
        // cy - 150).
        for (int i = 1; i <= 6; i++) {
            runFor(8);
            touch(MotionEvent.ACTION_MOVE, cx - 40 * i, cy - 25 * i);
        }
        // The up follows the last move with no pause, so the finger is still moving when lifted.
        touch(MotionEvent.ACTION_UP, cx - 240, cy - 150);
    }

    /** Double tap: the second touch stays down for the rest of the stroke. */
    private void doubleTap(float... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        touch(MotionEvent.ACTION_UP, xy[0], xy[1]);
        // 50 ms after the first tap, the second touch starts the stroke, held 30 ms and then
        // moving every 10 ms through the remaining points.
        runFor(50);
        stroke(30, 10, xy);
    }

    private void key(int code, boolean longPress) {
        long t = System.nanoTime() / 1000000;
        activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        // The long form adds a repeat down 600 ms in with repeat count 1 and FLAG_LONG_PRESS, and
        // its up at 700 ms is flagged canceled; the short form is a plain down and up.
        if (longPress) activity.dispatchKeyEvent(new KeyEvent(t, t + 600, KeyEvent.ACTION_DOWN, code, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
        activity.dispatchKeyEvent(new KeyEvent(t, t + 700, KeyEvent.ACTION_UP, code, 0, 0, 0, 0, longPress ? KeyEvent.FLAG_CANCELED : 0));
        // 300 ms for the game to apply the key before the caller reads the state.
        runFor(300);
    }

    /** Every cell of the map (TileMap's own width and height are its tile's size in pixels). */
    private int[] cells() {
        TileMap tiles = game.scene.getCurrentMap().getTileLayer();
        int width = tiles.getGrid().getColumnCount();
        int[] types = new int[width * tiles.getGrid().getRowCount()];
        // Row-major order: index i is column i % width and row i / width, so with 10 columns index
        // 23 is column 3, row 2.
        for (int i = 0; i < types.length; i++) types[i] = tiles.getTypeAt(i % width, i / width);
        return types;
    }

    /**
     * Counts the positions that differ; both arrays come from cells() of the same map, so their
     * lengths match.
     */
    private static int changed(int[] a, int[] b) {
        int n = 0;
        for (int i = 0; i < a.length; i++) if (a[i] != b[i]) n++;
        return n;
    }

    private List<SpriteInstance> sprites() {
        // A copy of the layer's sprites, which the callers keep and search.
        return new ArrayList<>(game.scene.getCurrentMap().getSpriteLayer().getSprites());
    }

    private SpriteInstance newest() {
        SpriteInstance s = null;
        // Highest instanceId wins, null for an empty layer; it finds the sprite a double tap has
        // just added.
        for (SpriteInstance t : sprites()) if (s == null || t.instanceId > s.instanceId) s = t;
        return s;
    }

    @Test
    public void job2DrawsEveryFrameWithTheArtLoaded() {
        startEditor();
        assertNotNull(game.fileHandler.getTexture(game.fileHandler.findByName("base_tiles")));
        assertNotNull(game.fileHandler.getTexture(game.fileHandler.findByName("base_sprites")));
        // The GL given to the game is a proxy whose handler counts calls; the harness keeps the
        // last one.
        host.GlStandIn gl = (host.GlStandIn) Proxy.getInvocationHandler(host.GlThreadShadow.lastGl);
        long calls = gl.calls;
        // More than 1000 further calls show frames are still being drawn after the art has loaded.
        assertTrue(runUntil(() -> gl.calls > calls + 1000));
    }

    @Test
    public void aTextureSlotTakenAgainAndAgainStillGivesItsTexture() {
        start();
        // A fresh manager driven by hand, with a GL proxy that ignores every call and a loader
        // that always makes an 8x8 texture with id 1.
        TextureManager textures = new TextureManager();
        GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, (proxy, method, args) -> null);
        TextureLoader loader = new TextureLoader("art") {
            @Override
            public TextureHandle load(GL11 gl) {
                return new TextureHandle(1, 8, 8);
            }
        };
        TextureIndex old = null;
        // past the 8 bits of use count that a handle keeps
        for (int i = 0; i < 300; i++) {
            // Each round takes a slot and gives it back, so the slot is reused round after round;
            // after 300 rounds any count kept in 8 bits has wrapped past 255.
            TextureIndex handle = textures.acquire(loader);
            // The acquire, and later the release, are each followed by runPendingOps with the GL
            // before anything is looked up.
            textures.runPendingOps(gl);
            assertNotNull(textures.getTexture(handle));
            // A handle from the previous round must no longer find a texture, even though the same
            // slot may now hold one.
            if (old != null) assertNull(textures.getTexture(old));
            textures.release(handle);
            textures.runPendingOps(gl);
            old = handle;
        }
    }

    @Test
    public void job3DragPaintsTheCellsItCrosses() {
        startEditor();
        int[] before = cells();
        // Four points 40 px apart along one row, with no hold and 40 ms between points; at least
        // three cells must change.
        stroke(0, 40, cx, cy, cx + 40, cy, cx + 80, cy, cx + 120, cy);
        assertTrue(changed(before, cells()) >= 3);
        // the transition overlays follow, drawn from the transition tileset's texture
        assertTrue(runUntil(() -> game.fileHandler.findByName("transitions-base") != null));
    }

    @Test
    public void aCellPaintedAtTheMapsEdgeGetsItsTransitions() {
        startEditor();
        TileMap tiles = game.scene.getCurrentMap().getTileLayer();
        // The editor's camera position, subtracted from a screen point to get a point on the map's
        // layer.
        com.bratatix.innergarden.util.Vector2 pos = game.scene.activeMode.getDraggable().getPosition();
        // tileToScreen takes a point of the map's layer and gives its cell
        Point cell = tiles.tileToScreen((int) (2 - pos.getX()), (int) (cy - pos.getY()));
        // Screen x 2, at the very left of the view, must fall in column 0, so the cell painted
        // next is on the map's edge.
        assertEquals(0, cell.x);
        int before = tiles.getTypeAt(cell.x, cell.y);
        // A 30 ms tap on that point with no moves.
        stroke(30, 0, 2, cy);
        assertTrue(before != tiles.getTypeAt(cell.x, cell.y));
        assertTrue(runUntil(() -> game.fileHandler.findByName("transitions-base") != null));
        host.GlStandIn gl = (host.GlStandIn) Proxy.getInvocationHandler(host.GlThreadShadow.lastGl);
        long calls = gl.calls;
        // Frames still being drawn after the edge cell's transitions were built.
        assertTrue(runUntil(() -> gl.calls > calls + 1000));
    }

    @Test
    public void job4AddMoveAndFlingAwayASprite() {
        startEditor();
        int n = sprites().size();
        // Double tap at the centre, with the second touch moving 5 px right, adds one sprite.
        doubleTap(cx, cy, cx + 5, cy);
        assertEquals(n + 1, sprites().size());
        SpriteInstance added = newest();
        int x = added.x, y = added.y;
        // long touch on the sprite and drag: it moves by the drag
        stroke(500, 40, cx + 5, cy, cx + 25, cy, cx + 45, cy, cx + 65, cy);
        // The drag covered 60 px, from cx + 5 to cx + 65, and the sprite moved exactly 60 with y
        // unchanged.
        assertEquals(x + 60, added.x);
        assertEquals(y, added.y);
        // long touch and fling: it is gone
        stroke(500, 10, cx + 65, cy, cx + 65, cy + 80, cx + 65, cy + 160, cx + 65, cy + 240, cx + 65, cy + 320);
        // The fling moved down 80 px every 10 ms to cy + 320; the count is back to n and the added
        // sprite is absent.
        assertEquals(n, sprites().size());
        assertFalse(sprites().contains(added));
    }

    @Test
    public void job5UndoAndRedoByKeysAndTheSavedHistory() throws Exception {
        // Written before start, so the value is in place when the game boots; with it BACK and
        // SEARCH act as undo and redo, as the steps below check.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("undo_controls", "1").commit();
        startEditor();
        int[] before = cells();
        stroke(0, 40, cx, cy, cx + 40, cy, cx + 80, cy, cx + 120, cy);
        int[] painted = cells();
        // The number of cells the gesture changed, the size of the whole undoable gesture here.
        int stroke = changed(before, painted);
        key(KeyEvent.KEYCODE_BACK, false);   // one step
        // A short BACK undoes one step: one cell fewer differs from the start.
        assertEquals(stroke - 1, changed(before, cells()));
        key(KeyEvent.KEYCODE_BACK, true);    // the rest of the gesture
        assertArrayEquals(before, cells());
        key(KeyEvent.KEYCODE_SEARCH, false); // redo one step
        assertEquals(1, changed(before, cells()));
        key(KeyEvent.KEYCODE_SEARCH, true);  // redo the rest
        assertArrayEquals(painted, cells());

        // the history is saved beside the map and comes back with it
        controller.pause();
        assertTrue(runUntil(() -> game.activity == null));
        // After the pause the history is found beside the map as a .bak file.
        assertTrue(new File(FileStorage.appDir, "My First Garden.hstr.xml.bak").exists());
        controller.stop().destroy();
        // endGame tears the game down, so start boots a new one that has to read both the map and
        // its history back.
        endGame();
        start();
        assertTrue(runUntil(() -> game.mapReader.isTopBase()));
        assertArrayEquals(painted, cells());
        // A long BACK after the restart undoes the whole gesture, showing the history came back
        // and not only the painted map.
        key(KeyEvent.KEYCODE_BACK, true);
        assertArrayEquals(before, cells());
    }

    @Test
    public void job5OnScreenUndoControls() {
        startEditor();
        int[] before = cells();
        stroke(0, 40, cx, cy, cx + 40, cy, cx + 80, cy, cx + 120, cy);
        int painted = changed(before, cells());
        // MENU brings up the base menu; the 500 ms lets it settle before its buttons are tapped at
        // fixed screen pixels.
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        runFor(500);
        stroke(30, 0, 302, 277);             // the menu's undo button opens the undo controls
        assertTrue(runUntil(() -> "undo controls".equals(game.mapReader.peekName())));
        // the bar at the bottom: undo gesture, undo step, redo step, redo gesture
        stroke(30, 0, 192, 277);
        // So x 192 undoes a step, 125 the rest of the gesture, 259 redoes a step and 326 the rest;
        // the counts after each tap confirm the order.
        assertEquals(painted - 1, changed(before, cells()));
        stroke(30, 0, 125, 277);
        assertEquals(0, changed(before, cells()));
        stroke(30, 0, 259, 277);
        assertEquals(1, changed(before, cells()));
        stroke(30, 0, 326, 277);
        assertEquals(painted, changed(before, cells()));
    }

    @Test
    public void theCameraFollowsAnUndo() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("undo_controls", "1").commit();
        startEditor();
        int[] before = cells();
        // A short two-point stroke, the step the undo below will reverse.
        stroke(0, 40, cx, cy, cx + 40, cy);
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        runFor(500);
        stroke(30, 0, 168, 277);            // the scroll switch on, scroll far away, and off
        for (int i = 0; i < 4; i++) stroke(0, 40, cx + 100, cy + 100, cx, cy, cx - 100, cy - 100);
        // pos is the live position object, read again after the undo; x and y below are snapshots.
        com.bratatix.innergarden.util.Vector2 pos = game.scene.activeMode.getDraggable().getPosition();
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        runFor(500);
        stroke(30, 0, 168, 277);            // the scroll switch off
        float x = pos.getX(), y = pos.getY();
        key(KeyEvent.KEYCODE_BACK, true);   // undo the stroke: the camera comes back to it
        assertArrayEquals(before, cells());
        // The undo takes the camera back more than 1000 in both axes, toward where the stroke was
        // painted.
        assertTrue(runUntil(() -> pos.getX() > x + 1000 && pos.getY() > y + 1000));
    }

    /** Picks map_view_ctrls in the preferences, opened from the menu; closing the menu applies it. */
    private void viewControls(String value) {
        // The preference is changed through PrefsActivity, built while the game's activity is
        // paused and destroyed before it resumes.
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        activity.openPreferences();
        controller.pause();
        ActivityController<PrefsActivity> prefs = Robolectric.buildActivity(PrefsActivity.class).setup();
        ((ListPreference) prefs.get().findPreference("map_view_ctrls")).setValue(value);
        prefs.get().onBackPressed();
        prefs.pause().stop().destroy();
        controller.resume();
        assertTrue(runUntil(() -> game.activity == activity));
        // MENU again closes the menu, which applies the new controls; the editor must then be on
        // top.
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> game.mapReader.isTopBase()));
        runFor(500);
    }

    @Test
    public void job6TwoFingersZoomAndScroll() throws Exception {
        startEditor();
        // With "1" two fingers zoom by spreading and scroll by moving together, as the two pinches
        // below check.
        viewControls("1");
        float scale = game.scene.activeMode.getZoomControl().getScale();
        // Fingers 20 px either side of the centre spread to 120, six times apart; the scale must
        // grow by more than half.
        pinch(cx, cy, 20, cx, cy, 120);
        assertTrue(runUntil(() -> game.scene.activeMode.getZoomControl().getScale() > scale * 1.5f));
        float x = game.scene.activeMode.getDraggable().getPosition().getX();
        // The spread stays 60 px while the midpoint moves 80 px right, a pure scroll, so position
        // x must grow by more than 10.
        pinch(cx, cy, 60, cx + 80, cy, 60);
        assertTrue(runUntil(() -> game.scene.activeMode.getDraggable().getPosition().getX() > x + 10));
    }

    @Test
    public void aCancelledTouchFreesItsFingerSoAPinchStillZooms() {
        startEditor();
        viewControls("1");
        // A touch cancelled after 50 ms, then a complete tap; the pinch afterwards must still
        // zoom.
        touch(MotionEvent.ACTION_DOWN, cx, cy - 200);
        runFor(50);
        touch(MotionEvent.ACTION_CANCEL, cx, cy - 200);
        runFor(300);
        touch(MotionEvent.ACTION_DOWN, cx, cy - 200);
        touch(MotionEvent.ACTION_UP, cx, cy - 200);
        runFor(1000);
        float scale = game.scene.activeMode.getZoomControl().getScale();
        pinch(cx, cy, 20, cx, cy, 120);
        assertTrue(runUntil(() -> game.scene.activeMode.getZoomControl().getScale() > scale * 1.5f));
    }

    @Test
    public void job6ZoomSwitchAndOneFingerScrollSwitch() {
        startEditor();  // map_view_ctrls is "2" on a device without multi-touch: the menu holds both switches
        float scale = game.scene.activeMode.getZoomControl().getScale();
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        runFor(500);
        stroke(30, 0, 235, 277);            // the zoom switch
        // The zoom switch alone raises the scale, with no pinch.
        assertTrue(runUntil(() -> game.scene.activeMode.getZoomControl().getScale() > scale));

        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        runFor(500);
        stroke(30, 0, 168, 277);            // the scroll switch
        // The scroll switch's state is read through rotateDetector.
        assertTrue(game.mapWriter.rotateDetector.isOn());
        int[] before = cells();
        com.bratatix.innergarden.util.Vector2 pos = game.scene.activeMode.getDraggable().getPosition();
        float x = pos.getX(), y = pos.getY();
        stroke(0, 40, cx, cy, cx - 40, cy - 40, cx - 80, cy - 80, cx - 120, cy - 120);
        // A drag up and left lowers both coordinates, and the cell comparison below shows nothing
        // was painted.
        assertTrue(pos.getX() < x && pos.getY() < y);
        assertArrayEquals(before, cells());  // scrolling paints nothing
        // the view stays inside the map: past its corner a drag moves it no further
        for (int i = 0; i < 3; i++) stroke(0, 40, cx - 150, cy - 150, cx, cy, cx + 150, cy + 150);
        // After three drags toward the map's corner, a fourth leaves the position within half a
        // pixel.
        float edgeX = pos.getX(), edgeY = pos.getY();
        stroke(0, 40, cx - 150, cy - 150, cx, cy, cx + 150, cy + 150);
        assertEquals(edgeX, pos.getX(), 0.5f);
        assertEquals(edgeY, pos.getY(), 0.5f);

        // a flick lifted while moving glides on; the switch turned off stops the glide, and a drag
        // paints the cells under the finger
        flick();
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        // Down and up are sent by hand rather than with stroke, so no second passes after the
        // flick and the map is still gliding when the switch goes off.
        touch(MotionEvent.ACTION_DOWN, 168, 277); // the scroll switch off, while the map glides
        runFor(30);
        touch(MotionEvent.ACTION_UP, 168, 277);
        assertTrue(runUntil(() -> !game.mapWriter.rotateDetector.isOn()));
        float stopX = pos.getX(), stopY = pos.getY();
        // More than 100 below the edge position shows the flick moved the view before the switch
        // stopped it.
        assertTrue(stopX < edgeX - 100);
        runFor(1000);
        before = cells();
        stroke(0, 40, cx - 80, cy, cx, cy, cx + 80, cy);
        assertTrue(changed(before, cells()) >= 3);
        // The painting drag leaves the view where the glide stopped.
        assertEquals(stopX, pos.getX(), 0.5f);
        assertEquals(stopY, pos.getY(), 0.5f);
    }

    @Test
    public void aTouchStopsTheGlideOfAFlick() {
        startEditor();
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        runFor(500);
        stroke(30, 0, 168, 277);            // the one-finger scroll switch
        com.bratatix.innergarden.util.Vector2 pos = game.scene.activeMode.getDraggable().getPosition();
        // a flick, then a finger held still: the map stays under it
        flick();
        // 30 ms into the glide the finger goes down and is held there.
        runFor(30);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        runFor(30);
        float x = pos.getX(), y = pos.getY();
        runFor(300);
        // 300 ms later the position has not moved by half a pixel.
        assertEquals(x, pos.getX(), 0.5f);
        assertEquals(y, pos.getY(), 0.5f);
        touch(MotionEvent.ACTION_UP, cx, cy);

        // the same with two fingers, which scroll in the two-finger controls
        viewControls("1");
        // One start time is the down time of every event of the two-finger gesture.
        long start = System.nanoTime() / 1000000;
        twoFingers(start, MotionEvent.ACTION_DOWN, cx, cy);
        twoFingers(start, MotionEvent.ACTION_POINTER_DOWN, cx, cy);
        for (int i = 1; i <= 6; i++) {
            runFor(8);
            twoFingers(start, MotionEvent.ACTION_MOVE, cx - 40 * i, cy - 25 * i);
        }
        twoFingers(start, MotionEvent.ACTION_POINTER_UP, cx - 240, cy - 150);
        twoFingers(start, MotionEvent.ACTION_UP, cx - 240, cy - 150);
        runFor(30);
        float glideX = pos.getX();
        twoFingers(start, MotionEvent.ACTION_DOWN, cx, cy);
        twoFingers(start, MotionEvent.ACTION_POINTER_DOWN, cx, cy);
        runFor(30);
        x = pos.getX();
        y = pos.getY();
        // Between the first reading and the second touch the view moved more than 10 on its own,
        // so the glide was running when the fingers caught it.
        assertTrue(x < glideX - 10);        // it was gliding
        runFor(300);
        assertEquals(x, pos.getX(), 0.5f);
        assertEquals(y, pos.getY(), 0.5f);
    }

    /** Two fingers 60 px either side of a point; a down or up is the first finger's, a pointer down or up the second's. */
    private void twoFingers(long start, int action, float x, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -60 : 60);
            coords[i].y = y;
        }
        // Down and up carry only the first pointer; pointer down and up carry both, with the
        // action's pointer index set to 1 so they refer to the second finger.
        int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // After the coords: meta state 0, button state 0, x and y precision 1, device 0, edge
        // flags 0, source 0, flags 0.
        game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(start, System.nanoTime() / 1000000, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void job6TiltingPansTheMap() {
        // The accelerometer is added to the shadow sensor manager before startEditor, so it is
        // present when the game boots.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        startEditor();
        viewControls("3");
        key(KeyEvent.KEYCODE_MENU, false);
        assertTrue(runUntil(() -> "base".equals(game.mapReader.peekName())));
        runFor(500);
        stroke(30, 0, 168, 277);            // the scroll switch turns tilting on
        com.bratatix.innergarden.util.Vector2 pos = game.scene.activeMode.getDraggable().getPosition();
        float x = pos.getX(), y = pos.getY();
        for (int i = 0; i < 5; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {-3, -3, 9}).build());
        }
        // Five readings of (-3, -3, 9) pan the map so that both coordinates fall.
        assertTrue(pos.getX() < x && pos.getY() < y);
    }

    /** Two fingers d px either side of a point, moving from the first point and spread to the second. */
    private void pinch(float x0, float y0, float d0, float x1, float y1, float d1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) { props[i] = new MotionEvent.PointerProperties(); props[i].id = i; }
        long start = System.nanoTime() / 1000000;
        // Eleven steps with f from 0 to 1 in tenths; at step 5 the midpoint is halfway and the
        // spread d0 + (d1 - d0) / 2, which is 70 for 20 to 120.
        for (int step = 0; step <= 10; step++) {
            float f = step / 10f, x = x0 + (x1 - x0) * f, y = y0 + (y1 - y0) * f, d = d0 + (d1 - d0) * f;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) { coords[i] = new MotionEvent.PointerCoords(); coords[i].x = x + (i == 0 ? -d : d); coords[i].y = y; }
            long now = System.nanoTime() / 1000000;
            int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            // Step 0 sends the first finger's down and then the second finger's pointer down;
            // steps 1 to 10 are moves.
            if (step == 0) {
                game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(start, now, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(start, now, MotionEvent.ACTION_POINTER_DOWN | second, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            } else {
                game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(start, now, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            runFor(40);
            // After the last move both fingers lift, the second first, at the last step's
            // coordinates.
            if (step == 10) {
                game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(start, now, MotionEvent.ACTION_POINTER_UP | second, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(start, now, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        // 300 ms for the game to finish the gesture before the caller reads the scale or position.
        runFor(300);
    }

    @Test
    public void aFlingDuringAnAddDiscardsTheSprite() {
        startEditor();
        int n = sprites().size();
        // The second touch of the double tap moves 80 px down every 10 ms to cy + 320, a fling
        // during the add, and the sprite count stays n.
        doubleTap(cx, cy, cx, cy + 80, cx, cy + 160, cx, cy + 240, cx, cy + 320);
        assertEquals(n, sprites().size());
    }

    @Test
    public void theLineTracerGivesEdgeSharingCellsFromStartToEnd() {
        // Cells are compared as the points tileToPoint gives for them.
        LineTracer tracer = new LineTracer(16, 16);
        List<Point> straight = new ArrayList<>(tracer.getLineTilesCentered(Tileset.tileToPoint(0, 0), Tileset.tileToPoint(3, 0)));
        List<Point> expected = new ArrayList<>();
        for (int col = 0; col <= 3; col++) expected.add(Tileset.tileToPoint(col, 0));
        // A straight run from column 0 to column 3 gives all four cells in order.
        assertEquals(expected, straight);

        List<Point> slanted = tracer.getLineTilesCentered(Tileset.tileToPoint(0, 0), Tileset.tileToPoint(4, 2));
        assertEquals(Tileset.tileToPoint(0, 0), slanted.get(0));
        assertEquals(Tileset.tileToPoint(4, 2), slanted.get(slanted.size() - 1));
        for (int i = 1; i < slanted.size(); i++) {
            Point a = Tileset.pointToTile(slanted.get(i - 1).x, slanted.get(i - 1).y), b = Tileset.pointToTile(slanted.get(i).x, slanted.get(i).y);
            // Each next cell differs by exactly one in x or y, never both, so the cells share
            // edges and there are no diagonal steps.
            assertEquals(1, Math.abs(a.x - b.x) + Math.abs(a.y - b.y));
        }
    }

    @Test
    public void undoOnAnEmptyHistoryAndAHistoryThatIsNotOneDoNothing() throws Exception {
        start();
        History history = new History();
        // Undo and redo on a history with nothing in it must not throw.
        history.undo(0);
        history.undo(1);
        history.redo(0);
        String empty = saved(history);
        // a file that is not a history (here a map) is not applied and leaves the history empty
        XmlPullParser parser = Xml.newPullParser();
        // A map document, not a history: load returns false and the saved form is the same as
        // before.
        parser.setInput(new StringReader("<map:Map xmlns:map=\"m\"><TiledLayerOp/></map:Map>"));
        assertFalse(history.load(parser));
        assertEquals(empty, saved(history));
    }

    @Test
    public void anUndoOrRedoWhoseSpriteIsGoneTakesOneStep() throws Exception {
        startEditor();
        SpriteInstance real = sprites().get(0);
        // The type and variant of a real sprite, so the ops name an existing kind while their
        // coordinates match no sprite.
        String kind = "sprite_type=\"" + real.spriteIndex + "\" sprite_variant=\"" + real.variantIndex + "\"";
        boolean[] found = {false, false};
        // Runs on the game's command queue; found[0] marks that the command ran and found[1] holds
        // its result.
        game.commandQueue.add(target -> {
            try {
                History history = new History();
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader("<History><NonAtomicCompositeOp undo_idx=\"1\" redo_idx=\"2\"><Ops>"
                        + "<AddSpriteOp " + kind + " x=\"-3000\" y=\"-3000\"/>"
                        + "<MoveSpriteOp " + kind + " orig_x=\"-5000\" orig_y=\"-5000\" new_x=\"-4000\" new_y=\"-4000\"/>"
                        + "</Ops></NonAtomicCompositeOp></History>"));
                // next moves the parser onto the History start tag before load reads it.
                parser.next();
                // The loaders are registered only for the load and removed right after.
                com.bratatix.innergarden.editor.OpController.registerLoaders(game.scene.getCurrentMap());
                history.load(parser);
                com.bratatix.innergarden.editor.OpController.unregisterLoaders();
                history.undo(0); // the move: no sprite at -4000
                history.undo(0); // the add: no sprite at -3000
                history.redo(0); // adds it
                history.redo(0); // the move: no sprite at -5000
                history.undo(0); // the move only; the sprite stays
                // After the last undo reverses only the move, the sprite the redo added must still
                // be found at -3000, -3000.
                found[1] = game.scene.getCurrentMap().getSpriteLayer().findSpriteAt(real.spriteIndex, real.variantIndex, -3000, -3000) != null;
            } catch (Exception e) {
                // Rethrown unchecked, so a failure inside the command cannot be swallowed
                // silently.
                throw new RuntimeException(e);
            }
            found[0] = true;
        });
        assertTrue(runUntil(() -> found[0]));
        assertTrue(found[1]);
    }

    private static String saved(History history) throws Exception {
        // The history is serialised to a string, so two states can be compared as text.
        StringWriter out = new StringWriter();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(out);
        history.save(xml);
        xml.flush();
        return out.toString();
    }
}

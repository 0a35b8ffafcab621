package com.bratatix.innergarden;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Base of the tests that run the game through ZahradaActivity under Robolectric: each test starts
 * as a fresh process with empty app storage, and its game is ended after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<ZahradaActivity> controller;
    protected ZahradaActivity activity;
    protected Game game;

    /** One external storage for all the tests of this process, as FileStorage reads it once. */
    private static File storage;

    @Before
    public void emptyStorage() throws Exception {
        if (storage == null) {
            storage = Files.createTempDirectory("storage").toFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        delete(new File(storage, "InnerGarden"));
        new File(storage, "InnerGarden").mkdirs();
    }

    @After
    public void endProcess() throws Exception {
        endGame();
    }

    /** Launches ZahradaActivity as Android does and waits until the game is booted. */
    protected ZahradaActivity start() {
        controller = host.Start.launch();
        activity = controller.get();
        game = Game.getInstance();
        assertTrue("booted", game.ready);
        return activity;
    }

    /** Stops the game's threads and forgets the game, as the end of its process does. */
    protected static void endGame() throws Exception {
        Field field = Game.class.getDeclaredField("instance");
        field.setAccessible(true);
        Game old = (Game) field.get(null);
        if (old == null) {
            return;
        }
        if (old.scene != null) {
            old.scene.stop();
            Thread waiter = new Thread(old.scene::awaitExit);
            waiter.start();
            host.Start.run(() -> !waiter.isAlive(), 60000);
        }
        if (old.surfaceView != null) {
            old.surfaceView.onPause();
        }
        field.set(null, null);
    }

    /** Leaves the app: the activity pauses fully and is destroyed, then its process ends. */
    protected void quit() throws Exception {
        controller.pause();
        assertTrue(runUntil(() -> game.activity == null));
        controller.stop().destroy();
        endGame();
    }

    /** Presses and releases a key. */
    protected void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Runs the game until done says so (20 s at most); returns done's answer. */
    protected static boolean runUntil(BooleanSupplier done) {
        return host.Start.run(done, 20000);
    }

    /** Runs the game for the given time. */
    protected static void runFor(long millis) {
        host.Start.run(() -> false, millis);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

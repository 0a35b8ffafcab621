package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.bratatix.innergarden.FileStorage;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.ZahradaActivity;
import com.bratatix.innergarden.tilemap.GardenMap;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Host part, not the game: starts the program as Android would, under Robolectric. It launches
 * ZahradaActivity, lets it run (the UI thread's queue is drained while the game, message-loop and
 * GL stand-in threads work), then prints what the game shows: the UI screen on top of the stack,
 * the garden loaded, the dialogs and toasts shown and the files written.
 * Run: mvn -B test -Dtest=host.Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ActivityController<ZahradaActivity> controller = launch();
        Game game = Game.getInstance();
        run(() -> false, Long.getLong("run.millis", 3000));
        System.out.println("booted: " + game.ready);
        System.out.println("screen on top: " + (game.mapReader != null ? game.mapReader.peekName() : null));
        GardenMap map = game.scene != null ? game.scene.getCurrentMap() : null;
        System.out.println("garden: " + (map == null ? "none"
                : game.scene.getCurrentMapName() + " (" + map.getWidth() + " x " + map.getHeight() + ")"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(android.R.id.title);
            System.out.println("dialog: " + (title != null ? title.getText() : dialog) + (dialog.isShowing() ? " (showing)" : ""));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        }
        File[] files = FileStorage.appDir.listFiles();
        if (files != null) {
            for (File file : files) {
                System.out.println("file: " + file.getName() + " (" + file.length() + " bytes)");
            }
        }
        controller.pause().stop().destroy();
    }

    /**
     * Launches ZahradaActivity as Android does and runs until the game says it is booted (30 s at
     * most). A crash on any thread is printed, as Android does.
     */
    public static ActivityController<ZahradaActivity> launch() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("crash on " + thread.getName() + ":");
            e.printStackTrace(System.out);
        });
        // Robolectric's media player plays any clip for a quarter second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        ActivityController<ZahradaActivity> controller = Robolectric.buildActivity(ZahradaActivity.class).setup();
        run(() -> Game.getInstance().ready, 30000);
        return controller;
    }

    /** Drains the UI thread's queue until done says so or the time is up; returns done's answer. */
    public static boolean run(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}

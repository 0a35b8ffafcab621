package host;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host stand-in, not part of the game: GLSurfaceView's GL thread, as a Robolectric shadow. Off-device
 * no surface ever comes, so the real GLSurfaceView never calls its renderer. This thread calls it as a
 * device does, into the {@link GlStandIn}: onSurfaceCreated, onSurfaceChanged with the view's size,
 * then onDrawFrame again and again, running what queueEvent hands it. onPause stops it (the surface
 * is lost), onResume starts it again with a new surface; detaching the view ends it.
 */
@Implements(GLSurfaceView.class)
public class GlThreadShadow extends ShadowSurfaceView {
    /** The GL of the last thread started, for a run to look at. */
    public static volatile GL11 lastGl;

    @RealObject private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private final List<Runnable> events = new ArrayList<>();
    private boolean paused;
    private boolean surfaceLost = true;
    private boolean ended;
    private boolean waiting;
    private Thread thread;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        thread = new Thread(this::loop, "GLThread stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Implementation
    protected synchronized void queueEvent(Runnable r) {
        events.add(r);
        notifyAll();
    }

    @Implementation
    protected void onPause() {
        synchronized (this) {
            paused = true;
            notifyAll();
            // as on a device, returns once the GL thread has stopped drawing
            while (thread != null && thread.isAlive() && !waiting && thread != Thread.currentThread()) {
                try { wait(10); } catch (InterruptedException e) { return; }
            }
        }
    }

    @Implementation
    protected synchronized void onResume() {
        paused = false;
        notifyAll();
    }

    @Implementation
    protected synchronized void onDetachedFromWindow() {
        ended = true;
        notifyAll();
    }

    @Implementation
    protected void requestRender() {
    }

    private void loop() {
        GL11 gl = GlStandIn.create();
        lastGl = gl;
        while (true) {
            List<Runnable> due;
            synchronized (this) {
                while (paused && !ended) {
                    surfaceLost = true;
                    waiting = true;
                    notifyAll();
                    try { wait(); } catch (InterruptedException e) { return; }
                }
                waiting = false;
                if (ended) return;
                due = new ArrayList<>(events);
                events.clear();
            }
            for (Runnable r : due) r.run();
            if (surfaceLost) {
                // as on a device, the surface comes once the view is laid out, with its size
                if (view.getWidth() == 0) {
                    try { Thread.sleep(5); } catch (InterruptedException e) { return; }
                    continue;
                }
                surfaceLost = false;
                renderer.onSurfaceCreated(gl, null);
                renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
            }
            renderer.onDrawFrame(gl);
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
        }
    }
}

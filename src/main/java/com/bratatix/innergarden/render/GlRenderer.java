/*
 * Implements the GL surface callbacks: each drawn frame advances a counter, releases delayed
 * commands that are due, advances the game's AI state by the elapsed seconds, then draws a
 * submitted frame's prepends, the scene drawer's content and the frame's appends. A frame taken
 * from the sink is then marked inactive and notified so the submitting thread can refill it.
 * pauseRendering and resumeRendering gate drawing through frameLock, while surfaceLock lets other
 * threads block in awaitSurface until onSurfaceChanged has configured the viewport. The drawer is
 * built by the constructor and shares the delayed queue with the render nodes it runs.
 */
package com.bratatix.innergarden.render;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GlRenderer implements GLSurfaceView.Renderer  {
  /**
   * Static, and replaced by each constructor call, so it refers to the scene drawer of the most
   * recently created renderer.
   */
  public static SceneDrawer drawer;
  
  /**
   * False until resumeRendering is called; while false, onDrawFrame increments frameCount and
   * returns without drawing.
   */
  private boolean renderingEnabled;
  /**
   * Set by onSurfaceChanged and cleared by pauseRendering; awaitSurface blocks on surfaceLock
   * until it is true.
   */
  private boolean surfaceReady;
  /**
   * Timestamp of the previous drawn frame, from which each frame's AI step in seconds is computed.
   */
  private long lastFrameNanos;
  private long lastDrawTime;
  /**
   * True only between onDrawFrame's two frameLock blocks; pauseRendering waits on frameLock until
   * it is false again.
   */
  private volatile boolean renderingFrame = false;
  private Object frameLock = new Object();
  private final Object surfaceLock = new Object();
  /**
   * Starts at -1 and is reset to -1 on each new surface, so the first onDrawFrame makes it 0 and
   * skips drawing; DelayedCommandQueue keys commands to frameCount + 1.
   */
  int frameCount = -1;
  /**
   * Shared with the drawer built in the constructor, whose commands schedule follow-up work
   * through it.
   */
  private DelayedCommandQueue commandQueue = new DelayedCommandQueue(this);

  /**
   * Supplies frames submitted from another thread; when dequeue returns null, only the drawer's
   * content is drawn.
   */
  RenderQueue frameSink;
	
  public GlRenderer (RenderQueue frameSink) {
    lastFrameNanos = System.nanoTime();
    this.frameSink = frameSink;
    drawer = new SceneDrawer(commandQueue);
  }
  
  /**
   * Set up the default OpenGL state bits we want.
   */
  public static void setupGlState (GL11 gl, final int width, final int height) {
    gl.glClearColor(0, 0, 0, 0);
    gl.glDisable(GL10.GL_DEPTH_TEST);    
    gl.glShadeModel(GL10.GL_FLAT);
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glDisable(GL10.GL_LIGHTING);
    gl.glEnable(GL10.GL_BLEND);
    // GL_ONE as the source factor is the blend mode for premultiplied-alpha textures.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    // Top and bottom are swapped so y grows downward in pixels; on an 800x480 surface (0,0) is the
    // top-left corner and (800,480) the bottom-right.
    gl.glOrthof(0, width, height, 0, 0, 1);
    gl.glViewport(0, 0, width, height);
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
  }
  
  /**
   * Called every time a new context is created.  Logs the chosen EGL config and resets
   * the frame timing and frame counter.
   */
  @Override
  public void onSurfaceCreated (GL10 gl10, EGLConfig config) {
    final boolean doLogging = LogFacade.isLoggable(Log.ERROR, 2);
    if (doLogging) {
      LogFacade.log(Log.ERROR, 2, "onSurfaceCreated(): enter w/ GL " + System.identityHashCode(gl10));
    }
    if (config != null) {
      // print EGL config info
      EGL10 egl = (EGL10) EGLContext.getEGL();
      EGLDisplay dpy = egl.eglGetCurrentDisplay();
      if (LogFacade.isLoggable(Log.ERROR, 2)) {
        int[] value = new int[1];
        LogFacade.log(Log.ERROR, 2, "EGLConfig:");
	// One single-element array is reused for every query, so each result is copied out before the
	// next query overwrites it.
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_RED_SIZE, value);
	int redSize = value[0];
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_GREEN_SIZE, value);
	int greenSize = value[0];
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_BLUE_SIZE, value);
	int blueSize = value[0];
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_STENCIL_SIZE, value);
	int stencilSize = value[0];
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_DEPTH_SIZE, value);
	LogFacade.log(Log.ERROR, 2, "  RGB: (" + redSize + "," + greenSize + "," + blueSize + ") stencil: " + stencilSize + ", depth: " + value[0]);
	  
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_MAX_PBUFFER_WIDTH, value);
	int pw = value[0];
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_MAX_PBUFFER_HEIGHT, value);
	int ph = value[0];
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_MAX_PBUFFER_PIXELS, value);
	LogFacade.log(Log.ERROR, 2, "  pbuffer: " + pw + "x" + ph + " (" + value[0] + " pixels)");
	  
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_SURFACE_TYPE, value);
	int sType = value[0];
	// The surface type is a bit mask, so each flag is tested separately.
	LogFacade.log(Log.ERROR, 2, "  surface type: window=" + ((sType & EGL10.EGL_WINDOW_BIT) != 0) + " pixmap=" + ((sType & EGL10.EGL_PIXMAP_BIT) != 0) + " pbuffer=" + ((sType & EGL10.EGL_PBUFFER_BIT) != 0));
	egl.eglGetConfigAttrib(dpy, config, EGL10.EGL_CONFIG_CAVEAT, value);
	int caveat = value[0];
	LogFacade.log(Log.ERROR, 2, "  caveat: " + (caveat == EGL10.EGL_NONE ? "none" : (caveat == EGL10.EGL_SLOW_CONFIG ? "slow" :
	    (caveat == EGL10.EGL_NON_CONFORMANT_CONFIG ? "non-conformant" : "UNKNOWN CAVEAT"))));
      }
    }
    // Reset so the first dt after a new context is measured from here, and so the next frame is
    // again frame 0 and skipped.
    lastFrameNanos = System.nanoTime();
    frameCount = -1;
    if (doLogging) {
      LogFacade.log(Log.ERROR, 2, "onSurfaceCreated(): exit");
    }
  }
  /** 
   * If the size of the window changes (ie, rotation), we need to set up the render params again.
   */
  @Override
  public void onSurfaceChanged (GL10 gl10, final int width, final int height) {
    final boolean doLogging = LogFacade.isLoggable(Log.ERROR, 2);
    if (doLogging) {
      LogFacade.log(Log.ERROR, 2, "onSurfaceChanged(): enter w/ GL " + System.identityHashCode(gl10) + " (view size " + width + "x" + height + ")");
    }
    assert gl10 instanceof GL11;
    GL11 gl = (GL11) gl10;
    Game game = Game.getInstance();
    // Stores the longer side as width and the shorter as height whatever the orientation: a
    // 480x800 portrait view gives width 800, height 480, while the viewport below still uses the
    // raw sizes.
    game.width = Math.max(width, height);
    game.height = Math.min(width, height);
    setupGlState(gl, width, height); 
    // Wakes any thread blocked in awaitSurface.
    synchronized (surfaceLock) {
      surfaceReady = true;
      surfaceLock.notifyAll();
    }
    if (doLogging) {
      LogFacade.log(Log.ERROR, 2, "onSurfaceChanged(): exit");
    }
  }
  
  static void drawCommands (GL11 gl, List commands) {
    // The size is read once, so the list must not change while it is drawn.
    for (int i = 0, size = commands.size(); i < size; ++i) {
      RenderNode cmd = (RenderNode) commands.get(i);
      // A null entry is only logged; the draw call below still runs on it.
      if (cmd == null) {
        LogFacade.log(Log.ERROR, 0, "!!! null render cmd in drawRenderCmdBatch, will crash.  Render cmds:\n" + commands);
      }
      cmd.draw(gl);
    }
  }
  
  /**
   * Resets the modelview matrix, lets the file handler load pending assets and draws the given commands.
   *
   * @param commands render nodes to draw
   */
  public static void drawList (GL11 gl, List commands) {
    // The modelview matrix is reset on every call, so each batch starts from identity.
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();

    Game game = Game.getInstance();
    // Pending file-handler operations run on the GL thread before any command in the batch draws.
    game.fileHandler.runPendingOps(gl);

    drawCommands(gl, commands);
  }
  
  @Override
  public void onDrawFrame (GL10 gl10) {
    assert gl10 instanceof GL11;
    GL11 gl = (GL11) gl10;
    
    // Incremented before the enabled check, so commands scheduled while paused are released
    // together once rendering resumes, since runDue hands over every key up to frameCount.
    ++frameCount;
    // first frame is never drawn.
    if (frameCount > 0) {
      synchronized (frameLock) {
        if (renderingFrame && LogFacade.isLoggable(Log.ERROR, 0)) {
          LogFacade.log(Log.ERROR, 0, "Renderer (frame " + frameCount + "): mIsRenderingFrame==true at top of onDrawFrame()!!!");
        }
        // Returning here leaves renderingFrame false, so pauseRendering never waits on a skipped
        // frame.
        if (!renderingEnabled) return;
        renderingFrame = true;
      }
 
      // hand over commands scheduled for this frame
      commandQueue.runDue();
  
      // dt is in seconds: 16,666,667 ns between frames gives about 0.0167.
      long now = System.nanoTime();

      float dt = (now - lastFrameNanos)/1000000000f;
      lastFrameNanos = now;

      Game game = Game.getInstance();
      game.aiState.update(dt);
      
      // Prepends draw before the scene and appends after it, so nodes that change the drawer's
      // layers or scene as prepends take effect in this same frame's scene draw.
      RenderFrame frame = frameSink.dequeue();
      if (frame != null) {
        int count = frame.prepends.size();
        for (int i = 0; i < count; ++i) {
          RenderNode cmd = (RenderNode) frame.prepends.get(i);
          
          if (LogFacade.isLoggable (Log.ERROR, 2)) {
            LogFacade.log(Log.ERROR, 2, "Renderer (frame " + frameCount + "): rendering " + cmd);
          }
          
          cmd.draw(gl);
        }
      }
      
      drawer.draw(gl);
      
      if (frame != null) {
        int count = frame.appends.size();
        for (int i = 0; i < count; ++i) {
          RenderNode cmd = (RenderNode) frame.appends.get(i);
          if (LogFacade.isLoggable (Log.ERROR, 2)) {
            LogFacade.log(Log.ERROR, 2, "Renderer (frame " + frameCount + "): rendering " + cmd);
          }
          cmd.draw(gl);
        }
        
        // Clearing active under the frame's own monitor wakes FrameSubmitter.submit, which waits
        // on this frame before refilling it.
        synchronized (frame) {
          frame.active = false;
          frame.notify();
        }
      }
      
  
      // Wakes pauseRendering if it is waiting for this frame to finish.
      synchronized (frameLock) {
        renderingFrame = false;
        frameLock.notify();
      }

      lastDrawTime = System.nanoTime();
    }
  }
  
  /**
   * Waits for completion of and pauses all rendering ops.
   */
  public final void pauseRendering () {
    // Waits out any frame in progress before disabling, so no frame is left half drawn when this
    // returns; an interrupt is swallowed and the wait continues.
    synchronized (frameLock) { 
      while (renderingFrame) {
        try {
          frameLock.wait();
        } catch (InterruptedException ex) {
          // stifle it.
        }
      }
      renderingEnabled = false;
    }
    synchronized (surfaceLock) {
      // Cleared so a later awaitSurface call, made while a game dimension is still zero, waits for
      // the next onSurfaceChanged.
      surfaceReady = false;
    }
  }

  /**
   * Resumes previously paused rendering ops.
   */
  public final void resumeRendering () {
    synchronized (frameLock) { 
      renderingEnabled = true;
    }
  }
  
  /** Ensure surface is valid, waiting if necessary.  Must *not* be called
   * on the render thread. */
  public final void awaitSurface () {
    Game game = Game.getInstance();
    // Waits only while either game dimension is zero; with both nonzero it returns at once
    // regardless of surfaceReady.
    if (game.width == 0 || game.height == 0) {
      // Safe to wait for an EGL surface.
      synchronized(surfaceLock) {
        // Waiting on the render thread would block the very callback, onSurfaceChanged, that sets
        // surfaceReady.
        while (!surfaceReady) {
          try {
            surfaceLock.wait();
          } catch (InterruptedException ex) {
            // stifle exceptions, react to gl surface
          }
        }
      }
    }
  }
}

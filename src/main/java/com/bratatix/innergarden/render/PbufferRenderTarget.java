/*
 * Creates a pbuffer of the target's size, switches drawing to it, reads pixels back through the
 * inherited helpers, then switches back and destroys it. makeCurrent must run first, since it
 * records the context, the previous surface and the GL object that getPixels and release use.
 */
package com.bratatix.innergarden.render;

import android.util.Log;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL11;

/**
 * Offscreen render target backed by an EGL pbuffer surface.  The pbuffer is made current
 * with the already current EGL context, so texture and buffer ids stay valid while drawing
 * into it.  {@link #release()} restores the previous surfaces and destroys the pbuffer.
 */
public final class PbufferRenderTarget extends OffscreenSurface {
  /**
   * The pbuffer created by makeCurrent and destroyed by release.
   */
  private EGLSurface surface2;
  /**
   * Stored only once the pbuffer has been created; both getPixels overloads read through it.
   */
  private GL11 gl;
  
  public PbufferRenderTarget (int width, int height) {
    super(width,height);
  }
  
  @Override
  public final GL11 makeCurrent (GL11 gl) {
    final boolean doLogging = LogFacade.isLoggable(Log.ERROR, 0);
    EGL10 egl = (EGL10)EGLContext.getEGL();
    eglContext = egl.eglGetCurrentContext();
    EGLDisplay display = egl.eglGetCurrentDisplay();
    EGLContext context = eglContext;
    // Uses the game's stored EGL config with the target's width and height; the attribute list
    // ends with EGL_NONE.
    surface2 = egl.eglCreatePbufferSurface(display, Game.getInstance().eglConfig, new int[] {
	EGL10.EGL_WIDTH, width,
	EGL10.EGL_HEIGHT, height,
	EGL10.EGL_NONE});
    // On failure null is returned and the current surfaces are left unchanged.
    if (surface2 == EGL11.EGL_NO_SURFACE) {
      if (doLogging) {
	LogFacade.log(Log.ERROR, 0, "can't eglCreatePbufferSurface(): " + egl.eglGetError ());
      }
      gl = null;
    } else {
      this.gl = gl;
      // Only the current read surface is saved, into both fields that release later restores as
      // the draw and the read surface.
      pbuffer = egl.eglGetCurrentSurface(EGL10.EGL_READ);
      surface = pbuffer;
      // Makes the pbuffer both draw and read surface with the saved context, so the GL calls that
      // follow target it.
      if (!egl.eglMakeCurrent(display, surface2, surface2, eglContext)) {
        if (doLogging) {
	  LogFacade.log(Log.ERROR, 0, "unable to make pbuffer current: " + egl.eglGetError ());
	}
        gl = null;
      } else {
	gl = this.gl;
      }
    }
    return gl;
  }
  
  @Override
  public final int[] getPixels () {
    return readFrame(gl);
  }
  
  @Override
  public final int[] getPixels (int[] dst) {
    return readPixels(gl, dst);
  }
  
  @Override
  public final void release () {
    EGL10 egl = (EGL10)EGLContext.getEGL();
    EGLDisplay display = egl.eglGetCurrentDisplay();
    // The pbuffer is destroyed whether or not restoring the saved surface succeeds.
    if (!egl.eglMakeCurrent(display, surface, pbuffer, eglContext)) {
      if (LogFacade.isLoggable(Log.ERROR, 0)) {
	LogFacade.log(Log.ERROR, 0, "unable to restore rendering to window: " + egl.eglGetError ());
      }
    }
    egl.eglDestroySurface(display, surface2);
  }
}

package host;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in, not part of the game: the EGL calls that the screenshot's off-screen pbuffer makes.
 * Off-device EGL's natives answer 0 or null (its class init is native too and is done here); here a pbuffer surface is created (a fresh handle),
 * made current and destroyed, so that drawing and reading go on into the {@link GlStandIn}.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
public class EglShadow {
    private static long nextSurface = 1;

    @Implementation
    protected static void _nativeClassInit() {
    }

    @Implementation
    protected synchronized long _eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return nextSurface++;
    }

    @Implementation
    protected boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read,
            javax.microedition.khronos.egl.EGLContext context) {
        return true;
    }

    @Implementation
    protected boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Implementation
    protected int eglGetError() {
        return EGL10.EGL_SUCCESS;
    }
}

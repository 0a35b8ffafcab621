package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Host stand-in, not part of the game: the Android jar's EGLContextImpl without its GLImpl, whose
 * class init is native. EGL10's constants make one (EGL_NO_CONTEXT) outside Robolectric's sandbox,
 * where no shadow can answer that native; see the EGLContext stand-in.
 */
public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o != null && getClass() == o.getClass() && mEGLContext == ((EGLContextImpl) o).mEGLContext;
    }

    @Override
    public int hashCode() {
        return 31 * 17 + (int) (mEGLContext ^ (mEGLContext >>> 32));
    }
}

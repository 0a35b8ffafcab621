/*
 * GL surface for the game: it installs a ConfigChooser that requests chosenAttribs, registers
 * itself as the Game's surfaceView, and hands every touch event to the game's mapWriter.
 */
package com.bratatix.innergarden.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.bratatix.innergarden.Game;

import javax.microedition.khronos.egl.EGL10;

public final class GameSurfaceView extends GLSurfaceView {
    private static final int[] defaultAttribs = new int[] {EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_NONE};
    private static final int[] stencilAttribs = new int[] {EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_STENCIL_SIZE, 1, EGL10.EGL_NONE};
    /**
     * Requests 5, 6 and 5 bits of red, green and blue plus a 1-bit stencil; ConfigChooser reads
     * this array when choosing.
     */
    final int[] chosenAttribs = stencilAttribs;

    public GameSurfaceView(Context context) {
        super(context);
        super.setEGLConfigChooser(new ConfigChooser(this, (byte)0));
        Game game = Game.getInstance();
        game.surfaceView = this;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return Game.getInstance().mapWriter.handleTouch(event);
    }
}

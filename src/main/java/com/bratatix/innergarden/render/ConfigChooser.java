/*
 * Picks the EGL framebuffer config for the game surface: it asks EGL for the configs matching the
 * surface's chosenAttribs, takes the match with the smallest red channel, and both stores it on
 * the Game singleton and returns it.
 */
package com.bratatix.innergarden.render;

import android.opengl.GLSurfaceView;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    final GameSurfaceView surface;

    private ConfigChooser(GameSurfaceView view) {
        surface = view;
    }

    ConfigChooser(GameSurfaceView view, byte unused) {
        this(view);
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        final String extensions = egl.eglQueryString(display, EGL10.EGL_EXTENSIONS);
        final boolean verbose = LogFacade.isLoggable(6, 2);
        if (verbose) LogFacade.log(6, 2, "EGL extension list: " + extensions);
        final int[] matchedConfigs = new int[1];

        // This call passes no array, so it only writes the total number of configs into
        // matchedConfigs, and that number sizes the array below.
        egl.eglGetConfigs(display, null, 0, matchedConfigs);

        final EGLConfig[] chooseConfigs = new EGLConfig[matchedConfigs[0]];

        egl.eglGetConfigs(display, chooseConfigs, matchedConfigs[0], matchedConfigs);
        // eglChooseConfig fills the front of the array with the matching configs and overwrites
        // matchedConfigs[0] with how many matched, which then bounds the loop.
        egl.eglChooseConfig(display, surface.chosenAttribs, chooseConfigs, matchedConfigs[0], matchedConfigs);

        // pick the matching config with the smallest red channel size
        final int[] returnValue = new int[1];
        // Only a size below 8 replaces the pick, so if every match reports 8 or more bits of red,
        // index 0, the first match, is used.
        int minRedSize = 8;
        int bestConfig = 0;
        for (int i = 0; i < matchedConfigs[0]; i++) {
            egl.eglGetConfigAttrib(display, chooseConfigs[i], EGL10.EGL_RED_SIZE, returnValue);

            if (returnValue[0] < minRedSize) {
                minRedSize = returnValue[0];
                bestConfig = i;
            }
        }

        if (verbose) LogFacade.log(6, 2, "***");

        Game.getInstance().eglConfig = chooseConfigs[bestConfig];
        return chooseConfigs[bestConfig];
    }
}

/*
 * Static entry points that look up the Logger on every call through the Game singleton's
 * soundPlayer field, then delegate checks and messages to it.
 */
package com.bratatix.innergarden.util.logging;

import com.bratatix.innergarden.Game;

/** A basic facade for use in static accesses. */
public final class LogFacade {

    public static boolean isLoggable(int channel, int level) {
        Logger logger = Game.getInstance().soundPlayer;
        return logger.isLoggable(channel, level);
    }

    public static void log(int channel, int level, String... messages) {
        Logger logger = Game.getInstance().soundPlayer;
        logger.log(channel, level, messages);
    }

}

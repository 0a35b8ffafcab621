/*
 * Decides whether a message passes by comparing its level with a per-channel or global threshold,
 * and sends messages to the registered handlers in the order they were added. log itself does no
 * filtering, so callers check isLoggable first.
 */
package com.bratatix.innergarden.util.logging;

import android.content.Context;

import com.bratatix.innergarden.FileStorage;
import com.bratatix.innergarden.Game;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>The main class responsible for logging. Simplistic, if it is loggable,
 * it will be logged.</p>
 */
public final class Logger {

    static final String lineSeparator = System.getProperty("line.separator");

    static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd.MM.yy HH:mm:ss.SSS Z");

    private int level;

    /**
     * One threshold per channel, sized to match the 16 names in LogChannels; -1 means the channel
     * falls back to the global level.
     */
    private int[] channelLevels;

    private List handlers;

    public static FileOutputStream openLogFile(String fname) {
        try {
            return Game.getInstance().activity.openFileOutput(fname,
                    Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static FileOutputStream openSharedLogFile(String fname) {
        return FileStorage.openOutputStream(fname);
    }

    public Logger() {
        this.channelLevels = new int[16];
        this.handlers = new ArrayList();

        // -1 means the channel uses the global level
        Arrays.fill(this.channelLevels, -1);
    }

    @SuppressWarnings({"unchecked"})
    public final void addHandler(LogHandler handler) {
        this.handlers.add(handler);
    }

    public final void resetLevel() {
        // The level field starts at 0, so before this call only level 0 or lower passes.
        this.level = 3;
    }

    public final boolean isLoggable(int channel, int level) {
        int chlvl = this.channelLevels[channel];
        chlvl = (chlvl != -1) ? chlvl : this.level;
        // A message passes when its level is at most the threshold: with threshold 3, level 3
        // passes and level 4 does not.
        return chlvl >= level;
    }

    public final void log(int channel, int level, String... messages) {
        for (int i = 0, l = this.handlers.size(); i < l; i++) {
            LogHandler h = (LogHandler) this.handlers.get(i);
            h.log(channel, level, messages);
        }
    }

}

package com.bratatix.innergarden.util.logging;

/**
 * <p>A log handler receives a log request.</p>
 */
public interface LogHandler {

    /**
     * The messages are parts of one entry. This is called for every log request, unfiltered.
     */
    void log(int channel, int level, String... messages);

}

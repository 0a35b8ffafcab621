/*
 * Formats each log request as one text line (timestamp, optional thread tag, channel name, level,
 * then all message parts joined without separators) and appends it to a caller-supplied stream,
 * flushing after each write.
 */
package com.bratatix.innergarden.util.logging;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * A simple handler that writes to a specified output stream.
 */
public final class FileLogHandler implements LogHandler {

    private FileOutputStream stream;

    private boolean includeThread = true;

    public FileLogHandler(FileOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public final void log(int channel, int level, String... messages) {
        StringBuilder sb = new StringBuilder();
        sb.append(Logger.dateFormat.format(new Date()));
        if (this.includeThread) {
            Thread t = Thread.currentThread();
            // %.4s keeps four characters of the thread name and %5d pads the id to five columns:
            // thread worker with id 12 gives " - work[   12]".
            sb.append(String.format(" - %.4s[%5d]", t.getName(), t.getId()));
        }
        sb.append(" - (").append(LogChannels.CHANNEL_NAMES[channel])
                .append(",").append(level).append("): ");

        for (int i = 0; i < messages.length; i++) {
            sb.append(messages[i]);
        }

        sb.append(Logger.lineSeparator);

        // Locking on the stream keeps each line from concurrent threads in one piece.
        synchronized (this.stream) {
            try {
                this.stream.write(sb.toString().getBytes());
                this.stream.flush();
            } catch (IOException e) {
                Log.e("zahrada", "couldn't write to log file");
            }
        }
    }

    public final FileLogHandler withoutThreadInfo() {
        this.includeThread = false;
        return this;
    }

}

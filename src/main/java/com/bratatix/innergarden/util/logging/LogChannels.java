/*
 * Maps channel numbers to the short names printed in log lines; a channel's number is its index in
 * this table.
 */
package com.bratatix.innergarden.util.logging;

public interface LogChannels {

    public static final String[] CHANNEL_NAMES  = {
        "unspec",
        "rect_pk",
        "rnd_map_gen",
        "logger",
        "ui",
        "tex_mgr",
        "renderer",
        "map_view",
        "map",
        "input",
        "core",
        "util",
        "sshot",
        "audio",
        "analytics",
        "collect",
    };

}

package com.bratatix.innergarden.audio;

import android.media.MediaPlayer;

import com.bratatix.innergarden.util.logging.LogFacade;

final class MusicErrorListener implements MediaPlayer.OnErrorListener {
        final MusicPlayer owner;

        MusicErrorListener(MusicPlayer player) {
            this.owner = player;
        }

        @Override
        public final boolean onError(MediaPlayer aP, int what, int extra) {
            if(LogFacade.isLoggable(13, 0)) {
              LogFacade.log(13, 0, "MediaPlayer error: what=" + what + ", extra=" + extra);
            }
            // Returning false makes MediaPlayer follow with onCompletion, which goes on to the next
            // track.
            return false;
        }
}

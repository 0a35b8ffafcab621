/*
 * Handles the end of a music track. It releases the finished player and moves trackIndex to the
 * next playlist entry, reshuffling and going back to 0 after the last one. It then schedules the
 * next track after a random delay.
 */
package com.bratatix.innergarden.audio;

import android.media.MediaPlayer;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
        final MusicPlayer owner;

        MusicCompletionListener(MusicPlayer player) {
            this.owner = player;
        }

        @Override
        public final void onCompletion(MediaPlayer player) {
            // A completion from a player that is no longer current is released without touching
            // the playlist or index.
            if (player == owner.current) {
                owner.releasePlayer();

                // Advance to the next track, reshuffling after the last one
                owner.trackIndex += 1;
                if (owner.trackIndex >= owner.playlist.size()) {
                    owner.shufflePlaylist();
                    owner.trackIndex = 0;
                }
                MusicPlayer p = owner;
                Game g = Game.getInstance();
                // RandomDelayTrigger later calls playCurrentTrack, after a random delay of 5 to
                // 15.
                g.aiSecondary.add(new RandomDelayTrigger(p, g));
            }
            else {
                if (LogFacade.isLoggable(13, 1)) {
                    LogFacade.log(13, 1,
                      "got onCompletion() for another track than the active one");
                }
                player.release();
            }
        }
}

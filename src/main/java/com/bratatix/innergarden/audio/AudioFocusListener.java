/*
 * Reacts to Android audio focus changes on behalf of a MusicPlayer, and requests or abandons focus
 * for it. A permanent loss releases the player, and a transient loss pauses the current track. A
 * duckable loss drops the volume to a quarter and sets ducked. On gain, a ducked player gets full
 * volume back; otherwise the paused current player is started again.
 */
package com.bratatix.innergarden.audio;

import android.annotation.TargetApi;
import android.media.AudioManager;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * The audio focus calls need API level 8; MusicPlayer creates this listener only when SDK_INT is
 * at least 8.
 */
@TargetApi(8)
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        final MusicPlayer owner;
        private boolean ducked; // temporary. Played under reduced intensity/volume
        private AudioManager audioManager;

        AudioFocusListener(MusicPlayer player) {
            this.owner = player;
            // "audio" is the system service name that yields the AudioManager.
            this.audioManager = (AudioManager) Game.getInstance().activity.getSystemService("audio");
        }

        @Override
        public final void onAudioFocusChange(int aFC) {
            switch (aFC) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (LogFacade.isLoggable(13, 2)) {
                        LogFacade.log(13, 2, "AUDIOFOCUS_LOSS");
                    }
                    // The player is released here, so a later gain finds current null and starts
                    // nothing.
                    owner.releasePlayer();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (LogFacade.isLoggable(13, 2)) {
                        LogFacade.log(13, 2, "AUDIOFOCUS_LOSS_TRANSIENT");
                    }
                    if (owner.current != null) {
                        owner.current.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (LogFacade.isLoggable(13, 2)) {
                        LogFacade.log(13, 2, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    }
                    ducked = true;
                    owner.setVolume(0.25F);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (LogFacade.isLoggable(13, 2)) {
                        LogFacade.log(13, 2, "AUDIOFOCUS_GAIN");
                    }
                    // After ducking the track kept playing, so a gain only restores full volume
                    // and does not call start.
                    if (ducked) {
                        owner.setVolume(1.0F);
                        ducked = false;
                    } else if (owner.current != null) {
                        owner.current.start();
                    }
                    break;
                default:
                    break;
            }
        }

        public final boolean requestFocus() {
          // Stream 3 is STREAM_MUSIC; duration hint 1 is AUDIOFOCUS_GAIN.
          return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus( this, 3, 1 );
        }

        public final void abandonFocus() {
            this.audioManager.abandonAudioFocus(this);
        }
}

/*
 * When a sound effect finishes, releases its player and drops it from SoundEffects.activePlayers,
 * where it was held while playing.
 */
package com.bratatix.innergarden.audio;

import android.media.MediaPlayer;

final class SfxCompletionListener implements MediaPlayer.OnCompletionListener {
        final SoundEffects owner;

        SfxCompletionListener(SoundEffects effects) {
            this.owner = effects;
        }

        @Override
        public final void onCompletion(MediaPlayer player) {
          player.release();
          owner.activePlayers.remove(player);
        }
}

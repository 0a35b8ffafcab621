/*
 * Logs a sound-effect player error, then releases that player and removes it from the active list.
 */
package com.bratatix.innergarden.audio;

import android.media.MediaPlayer;

import com.bratatix.innergarden.util.logging.LogFacade;

final class SfxErrorListener implements MediaPlayer.OnErrorListener {
        final SoundEffects owner;

        SfxErrorListener(SoundEffects effects) {
            this.owner = effects;
        }

        @Override
        public final boolean onError(MediaPlayer aP, int what, int extra) {
            if(LogFacade.isLoggable(13, 0)) {
              LogFacade.log(13, 0, "MediaPlayer error: what=" + what + ", extra=" + extra);
            }
            aP.release();
            this.owner.activePlayers.remove(aP);
            // Returning true marks the error as handled, so MediaPlayer does not follow with
            // onCompletion, which would release the player again.
            return true;
        }
}

/*
 * Counts down a random delay, then asks the MusicPlayer to play its current track, once.
 */
package com.bratatix.innergarden.audio;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;

final class RandomDelayTrigger implements FloatListener {
        final MusicPlayer owner;
        final float minDelay;
        final float maxDelay;
        final Game game;
        private float remaining;

        RandomDelayTrigger(MusicPlayer player, Game gameInstance) {
            owner = player;
            // Define the acceptable range of delay periods:
            minDelay = 5.0F;
            maxDelay = 15.0F;
            game = gameInstance;
            // A uniform pick in [5, 15): nextFloat in [0, 1) scaled by 10. For example, 0.5 gives
            // 10.
            remaining = minDelay + ((maxDelay - minDelay) * game.random.nextFloat());
        }

        @Override
        public final boolean onFloat(float f)
        {
          remaining -= f;
          // Fires once remaining reaches zero or below, so one large step that overshoots still
          // triggers playback.
          boolean isFinished = remaining <= 0.0F;
          if(isFinished) {
            owner.playCurrentTrack();
          }
          // No re-entry upon elapsed timer:
          return !isFinished;
        }

}

/*
 * Plays short clips from the first asset pack, creating a new MediaPlayer for each call, but only
 * when setting 10 is on. Each started player is kept in activePlayers until its completion or
 * error listener releases and removes it.
 */
package com.bratatix.innergarden.audio;

import android.media.MediaPlayer;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.Settings;

import java.util.ArrayList;

public final class SoundEffects {

        private String[] clipPaths = {
            "audio/camera-focusing-03.ogg",
            "audio/camera-shutter-click-03.ogg",
            "audio/triangle_1.ogg",
            "audio/triangle_2.ogg",
            "audio/triangle_3.ogg"
        };

        ArrayList activePlayers = new ArrayList(2);

        public SoundEffects()
        {
          Game.getInstance().activity.setVolumeControlStream(3); // STREAM_MUSIC
        }

        public final void playFocusSound()
        {
          play(clipPaths[0]);
        }

        public final void playShutterSound()
        {
          play(clipPaths[1]);
        }

        public final void playTriangle(int idx)
        {
          // idx 0 to 2 maps to the three triangle clips; for example, idx 1 plays clipPaths[3].
          // Other values throw ArrayIndexOutOfBoundsException.
          play(clipPaths[idx + 2]);
        }

        /**
		 * Loads & plays the given OGG Vorbis audio file
		 *
		 * @param   clipPath Path of the clip within the first asset pack
		 */
        private void play(String clipPath)
        {
          MediaPlayer fxPlayer;

          if(Settings.getBooleanOption(10))
          {
            // createPlayer returns null when loading failed; in that case nothing is stored or
            // played.
            fxPlayer = MusicPlayer.createPlayer(0, clipPath);
            if(fxPlayer != null)
            {
              {
                fxPlayer.setOnErrorListener(new SfxErrorListener(this));
                fxPlayer.setOnCompletionListener(new SfxCompletionListener(this));
              }
              this.activePlayers.add(fxPlayer);
              fxPlayer.start();
            }
          }
        }
}

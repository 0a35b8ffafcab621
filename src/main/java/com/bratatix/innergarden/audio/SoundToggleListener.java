/*
 * Responds to changes of the sound setting. When it is turned on and the player is enabled, it
 * starts the current track unless a player already exists. In every other case it releases any
 * playing track.
 */
package com.bratatix.innergarden.audio;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;
import com.bratatix.innergarden.util.logging.LogFacade;

final class SoundToggleListener implements SettingListener {
        final MusicPlayer owner;

        SoundToggleListener(MusicPlayer player) {
            this.owner = player;
        }

        @Override
        public final void onSettingChanged(Bundle data) {
            if(data.getBoolean("onoff") && owner.enabled) {
                // An existing player at this point is only logged and is left playing.
                if(owner.current != null) {
                    if (LogFacade.isLoggable(13, 0)) {
	                    LogFacade.log(13, 0, "ENABLE_SOUND was off, yet mCurTrackPlayer != null!");
                    }
                }
                else {
                    owner.playCurrentTrack();
                }
            }
            else {
                owner.releasePlayer();
            }
        }
}

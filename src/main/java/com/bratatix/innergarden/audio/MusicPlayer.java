/*
 * Plays the soundtrack: a shuffled playlist gathered from every asset pack's track list, with one
 * MediaPlayer at a time. start requests audio focus and plays the entry at trackIndex.
 * MusicCompletionListener advances the index and schedules the next track through
 * RandomDelayTrigger. AudioFocusListener and SoundToggleListener pause, duck, restart or release
 * through the package-visible fields. playCurrentTrack never creates a second player while current
 * is non-null.
 */
package com.bratatix.innergarden.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.Settings;
import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.IndexedString;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MusicPlayer {
        /**
         * The player of the active track, or null when none exists; the listeners pause, restart
         * or release it directly.
         */
        MediaPlayer current;
        /**
         * Entries are strings that parseIndexedString splits into an asset pack index and an entry
         * name.
         */
        List playlist;
        /**
         * The playlist position of the track playing now or next; reset to 0 after every shuffle.
         */
        int trackIndex;
        /**
         * Set by start from the focus request result; SoundToggleListener resumes music only while
         * this is true.
         */
        boolean enabled;

        /**
         * Kept so each newly created player starts at the last level set, for example 0.25 while
         * ducked.
         */
        private float volume = 1.0F;
        private AudioFocusListener focusListener;

        public MusicPlayer() {
            Game.getInstance().activity.setVolumeControlStream(3); // STREAM_MUSIC
            loadPlaylist();
            // Below API level 8 focusListener stays null, and start plays without asking for
            // focus.
            if (Build.VERSION.SDK_INT >= 8) {
                focusListener = new AudioFocusListener(this);
            }
            // Setting 10 is the sound on/off option that playCurrentTrack also checks; toggling it
            // starts or releases music.
            Game.getInstance().settings.addListener(10, new SoundToggleListener(this));
        }

		/**
		 * Begins looping through the game's soundtrack.
		 */
        public final void start() {
            this.enabled = true;
            if (this.focusListener != null) {
                // If focus is denied, enabled becomes false and nothing plays.
                this.enabled = this.focusListener.requestFocus();
            }
            if (this.enabled) {
                playCurrentTrack();
            }
        }

        public final void stop() {
            if (this.focusListener != null) {
                this.focusListener.abandonFocus();
            }
            releasePlayer();
        }

        /** Sets the volume of the current track and of every track played later.
		 * @param level Proportion of full audio amplitude.
		 */
        public final void setVolume(float level) {
            // Stored even when no player exists, so the next created player uses it.
            this.volume = level;
            if (this.current != null) {
                current.setVolume(level, level);
            }
        }

        /**
         * Rebuilds the playlist from the tracks of all asset packs.
         */
        public final void reload() {
            loadPlaylist();
        }

        private void loadPlaylist() {
            // Created on the first call from the constructor; reload clears and refills the same
            // list.
            if (this.playlist == null) {
                this.playlist = new ArrayList();
            } else {
                this.playlist.clear();
            }
            List playableAssets = Game.getInstance().items;

            int assets = playableAssets.size();
            for (int i = 0; i < assets; i++) {
                AssetPack assetPack = (AssetPack) playableAssets.get(i);
                // Null asset pack slots are skipped.
                if (assetPack != null) {
                    GraphicsUtils.addAllFrom(this.playlist, assetPack.listTracks());
                }
            }
            shufflePlaylist();
            this.trackIndex = 0;
        }

		/*
		 * Plays the current playlist entry, unless a track is already playing,
		 * sound is disabled or the playlist is empty.
         */
        final void playCurrentTrack() {
            boolean playerExists = this.current != null;
            Settings settings = Game.getInstance().settings;
            boolean playSound = settings.getBooleanOption( /* ENABLE_SOUND option */ 10);
            // All three must hold: a non-empty playlist, sound enabled in settings, and no
            // existing player.
            if ((!this.playlist.isEmpty()) && (playSound) && (!playerExists)) {
                MediaPlayer player = null;
                IndexedString parsedString = new IndexedString();

                GraphicsUtils.parseIndexedString((String)this.playlist.get(this.trackIndex), parsedString);
                player = createPlayer(parsedString.index, parsedString.text);
                if (player != null) {
                    player.setOnErrorListener(new MusicErrorListener(this));
                    player.setOnCompletionListener(new MusicCompletionListener(this));

                    player.setVolume(this.volume, this.volume);
                    player.start();
                }
                // A failed load stores null here, leaving no active player.
                this.current = player;
            }
        }

        /**
         * Opens an entry of the asset pack at index pack and prepares a MediaPlayer synchronously.
         * If opening or preparing throws IOException, it logs the error, releases the player and
         * returns null. The file descriptor is closed in finally whether or not loading succeeded.
         */
        static MediaPlayer createPlayer(int pack, String entry) {
            MediaPlayer player = new MediaPlayer();
            AssetFileDescriptor afd = null;
            try {
                afd = ((AssetPack)Game.getInstance().items.get(pack)).openAssetFileDescriptor(entry);
                player.setDataSource(
                  afd.getFileDescriptor(),
                  afd.getStartOffset(),
                  afd.getLength()
                );
                player.prepare();
            } catch (IOException ex) {
                if(LogFacade.isLoggable(13, 0)) {
                    LogFacade.log(13, 0, "MediaPlayer error: couldn't load \"" + entry + "\"");
                }
                player.release();
                player = null;
            } finally {
                if (afd != null) {
                    try {
                        afd.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return player;
        }

		/*
		 * Releases the active track's player, if any.
         */
        final void releasePlayer() {
            // Nulling current marks that no track is active, which lets playCurrentTrack create a
            // new player.
            if (this.current != null) {
                this.current.release();
                this.current = null;
            }
        }

		/*
		 * Shuffles the playlist so that the previous last track does not come first.
         */
        final void shufflePlaylist() {
            Game game;
            if (!this.playlist.isEmpty()) {
                String oldLast = (String)this.playlist.get(this.playlist.size() - 1);
                Collections.shuffle(this.playlist);
                String newFirst = (String)this.playlist.get(0);
                // If the shuffle puts the previous last track first, it is swapped with a random
                // slot from 1 to size-1, so the same track is not heard twice across a reshuffle.
                // For example, with size 4, nextInt(3) + 1 gives 1, 2 or 3. A one-entry list is
                // left as it is.
                if ((newFirst.equals(oldLast)) && (this.playlist.size() > 1)) {
                    game = Game.getInstance();
                    int index = game.random.nextInt(this.playlist.size() - 1) + 1;
                    String replacement = (String)this.playlist.get(index);
                    this.playlist.set(0, replacement);
                    this.playlist.set(index, newFirst);
                }
            }
        }

}

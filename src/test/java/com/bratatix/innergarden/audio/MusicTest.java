/*
 * Tests music and sound effects, reached as game.sceneManager (a MusicPlayer) and game.analytics
 * (a SoundEffects). play drives the game while moving Android's main looper forward in 10 ms
 * steps, so simulated MediaPlayer clips reach their end. The tests cover the first track, the
 * audio focus request and its release on pause, the gap between tracks, and the shuffle rule when
 * the playlist wraps. They also check RandomDelayTrigger's five-to-fifteen-second bounds and that
 * a playback error moves on to a later track.
 */
package com.bratatix.innergarden.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bratatix.innergarden.GameTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 18: music and sound effects; the playlist's order and gaps; a track that fails to play. */
public class MusicTest extends GameTest {

    /** Runs the game with Android's clock following real time, so that clips end. */
    private static boolean play(BooleanSupplier done, long millis) {
        return host.Start.run(() -> {
            // Each step idles the main looper for 10 ms of Android time before done is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return done.getAsBoolean();
        }, millis);
    }

    private static boolean playing(MediaPlayer player) {
        // A null player counts as not playing.
        return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void musicPlaysTheTracksWithAGapAsksForFocusAndGivesItBack() {
        start();
        MusicPlayer music = game.sceneManager;
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        assertTrue(runUntil(() -> playing(music.current)));
        // Playback begins with the silence track; playlist entries carry a "0:" prefix.
        assertEquals("0:audio/track_silence.ogg", music.playlist.get(music.trackIndex));
        // The listener from the last focus request is kept, so the release on pause can be matched
        // to it.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        assertTrue(focus instanceof AudioFocusListener);

        // the quarter-second track ends; the next one starts 5 to 15 s later
        MediaPlayer first = music.current;
        // A finished track clears current, which marks the start of the gap.
        assertTrue(play(() -> music.current == null, 20000));
        long ended = System.currentTimeMillis();
        assertTrue(play(() -> playing(music.current), 40000));
        assertNotSame(first, music.current);
        // The bound is 4500 rather than 5000 ms to leave slack for the 10 ms steps and the clock
        // reads.
        assertTrue(System.currentTimeMillis() - ended > 4500);

        // leaving the game stops the music and gives the focus back
        controller.pause();
        assertTrue(runUntil(() -> game.activity == null));
        assertNull(music.current);
        // Pausing releases focus with the very listener that requested it.
        assertSame(focus, audio.getLastAbandonedAudioFocusListener());
        controller.resume(); // coming back starts it again
        assertTrue(play(() -> playing(music.current), 20000));
    }

    @Test
    public void soundEffectsPlayOnlyWithSoundOn() {
        start();
        SoundEffects effects = game.analytics;
        effects.playFocusSound();
        effects.playShutterSound();
        effects.playTriangle(2);
        // Each clip holds its own player in activePlayers; index 2 is the triangle.
        assertEquals(3, effects.activePlayers.size());
        assertTrue(playing((MediaPlayer) effects.activePlayers.get(2)));
        // each clip is released when it ends
        assertTrue(play(() -> effects.activePlayers.isEmpty(), 20000));

        // The setting is read at each play, so no restart is needed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_sound", false).commit();
        effects.playFocusSound();
        assertTrue(effects.activePlayers.isEmpty());
    }

    @Test
    public void playlistIsShuffledWithoutRepeatingTheLastTrackAndGapsAreFiveToFifteenSeconds() {
        start();
        MusicPlayer music = game.sceneManager;
        // Stopped so real playback cannot change the playlist while the test sets it by hand.
        music.stop();
        String[] tracks = {"0:audio/triangle_1.ogg", "0:audio/triangle_2.ogg", "0:audio/triangle_3.ogg", "0:audio/track_silence.ogg"};
        // Twenty rounds, because the reshuffle is random and a single round could pass by chance.
        for (int round = 0; round < 20; round++) {
            music.playlist = new ArrayList(Arrays.asList(tracks));
            // From index 2 of 4, a completion only advances to 3 and keeps the order.
            music.trackIndex = 2;
            new MusicCompletionListener(music).onCompletion(null);
            assertEquals(Arrays.asList(tracks), music.playlist); // the next in order
            assertEquals(3, music.trackIndex);
            // From the last index, a completion reshuffles and restarts at 0.
            new MusicCompletionListener(music).onCompletion(null);
            // after the last, a new order whose first is not the track just played
            assertEquals(0, music.trackIndex);
            assertFalse(tracks[3].equals(music.playlist.get(0)));
            assertEquals(new HashSet(Arrays.asList(tracks)), new HashSet(music.playlist));
        }
        // the gap: nothing before 5 s, the track by 15 s, whatever the draw
        for (float draw : new float[] {0f, 0.5f, 0.9999f}) {
            game.random = new Random() { @Override public float nextFloat() { return draw; } };
            // onFloat adds seconds and returns true while still waiting; the gap is 5 + 10·draw s.
            // With draw 0.9999: 4.99 + 9.999 = 14.989 waits, then 0.02 more makes 15.009 and
            // fires.
            RandomDelayTrigger gap = new RandomDelayTrigger(music, game);
            assertTrue(gap.onFloat(4.99f));
            assertTrue(gap.onFloat(draw * 10));
            assertFalse(gap.onFloat(0.02f));
        }
    }

    @Test
    public void aTrackThatFailsToPlayIsFollowedByTheNext() {
        start();
        MusicPlayer music = game.sceneManager;
        assertTrue(runUntil(() -> playing(music.current)));
        // A draw of 0 makes the next gap the shortest, 5 s.
        game.random = new Random() { @Override public float nextFloat() { return 0f; } };
        MediaPlayer failed = music.current;
        shadowOf(failed).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // An error clears current at once, so the gap before the next track begins.
        assertNull(music.current);
        assertTrue(play(() -> playing(music.current), 40000));
        assertNotSame(failed, music.current);
    }
}

/*
 * On the first event it receives, zeroes the music volume, queues a FadeStep on aiSecondary with
 * the player, and starts playback, so playback begins silent.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.audio.MusicPlayer;
import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

/**
 * Starts the music with a fade-in, then stops listening for events 10 and 17.
 */
final class GardenStartTask implements EventListener {
  final GardenController owner;
  final Game game;

  GardenStartTask(final GardenController owner, final Game game) {
    this.owner= owner;
    this.game = game;
  }
    
  @Override
  public final boolean onEvent(final Event event)
  {
    final MusicPlayer mp= game.sceneManager;
    mp.setVolume(0.0F);
    game.aiSecondary.add(new FadeStep(this, mp));
    mp.start();
    // Leaving both event codes means a later event of either code does not restart the music.
    game.spriteLayer.unsubscribe(10, this);
    game.spriteLayer.unsubscribe(17, this);
    return false;
  }
}

/*
 * Each time it is drawn, calls notifyAll on the shared lock so threads waiting on it resume.
 * release does nothing.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.render.RenderNode;

import javax.microedition.khronos.opengles.GL11;

/**
 * Wakes the threads waiting on the lock once it is drawn.
 */
final class SplashSignalTask implements RenderNode {
  final GardenController owner;
  final Object lock;
  
  SplashSignalTask(final GardenController owner, final Object lock) {
    this.owner= owner;
    this.lock=lock;
  }

  @Override
  public final void release(GL11 gl) {
  }

  @Override
  public final void draw(GL11 gl)
  {
    // notifyAll must run while holding the lock's monitor, or it throws
    // IllegalMonitorStateException.
    synchronized(lock) {
      lock.notifyAll();
    }
  }

  @Override
  public final String toString() {
    return "Zahrada.signal_to_game_thread_that_splash_is_on@" + hashCode();
  }
}

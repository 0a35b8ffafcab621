package com.bratatix.innergarden.render;

import com.bratatix.innergarden.Command;
import com.bratatix.innergarden.Game;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds commands keyed by render frame number and passes them on to the game's
 * command queue once the renderer has reached that frame.
 */
final class DelayedCommandQueue {
  final GlRenderer renderer;
  /**
   * Integer frame number to Command. The TreeMap iterates keys in ascending order, so runDue() can
   * stop at the first key still in the future.
   */
  private TreeMap pending;
  
  DelayedCommandQueue(GlRenderer renderer) {
    this.renderer = renderer;
    pending = new TreeMap();
  }

  final void runDue() {
    if (!pending.isEmpty()) {
      Iterator i = pending.entrySet().iterator();
      while (i.hasNext()) {
        Map.Entry entry = (Map.Entry)i.next();
        // Passes on every command whose frame has been reached, oldest first.
        if (((Integer)entry.getKey()).intValue() <= renderer.frameCount) {
          Command cmd = (Command) entry.getValue();
          Game.getInstance().commandQueue.add(cmd);
          i.remove();
        } else {
          break;
        }
      }
    }
  }

  final void schedule (Command command) {
    // Keyed by the next frame number, so a second command scheduled during the same frame replaces
    // the first.
    pending.put(renderer.frameCount + 1, command);
  }
}

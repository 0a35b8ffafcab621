package com.bratatix.innergarden.render;

import com.bratatix.innergarden.Command;
import com.bratatix.innergarden.Game;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds commands keyed by render frame number and passes them on to the game's
 * command queue once the renderer has reached that frame.
 */
final class DelayedCommandQueue {
  final GlRenderer renderer;
  /**
   * Integer frame number to List of Commands. The TreeMap iterates keys in ascending order, so runDue() can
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
          List cmds = (List) entry.getValue();
          for (int c = 0; c < cmds.size(); c++) {
            Command cmd = (Command) cmds.get(c);
            Game.getInstance().commandQueue.add(cmd);
          }
          i.remove();
        } else {
          break;
        }
      }
    }
  }

  final void schedule (Command command) {
    // Keyed by the next frame number; commands scheduled during the same frame are kept in order.
    Integer frame = Integer.valueOf(renderer.frameCount + 1);
    List cmds = (List) pending.get(frame);
    if (cmds == null) {
      cmds = new ArrayList();
      pending.put(frame, cmds);
    }
    cmds.add(command);
  }
}

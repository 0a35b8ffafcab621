/*
 * Button action that starts a SlideAnimation on each match, built from the owner factory's own
 * owner, the node's button model and the slot, and queued on the game's aiSecondary list; it
 * always returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.util.motion.MotionListener;

final class AddEntityListener implements Matcher {
  final RootPaneFactory owner;
  final PanelLayout node;
  final int slot;

  AddEntityListener(RootPaneFactory owner, PanelLayout node, int slot) {
    this.owner = owner;
    this.node = node;
    this.slot = slot;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    RootPaneFactory factory = owner;
    // The cast throws ClassCastException unless the node's button model implements MotionListener.
    MotionListener listener = (MotionListener) node.getButtonModel();
    int delta = slot + 0;
    SlideAnimation animation = new SlideAnimation(factory.owner, listener, delta);
    game.aiSecondary.add(animation);
    return true;
  }
}

/*
 * Screen whose enter step pushes a negated offset into a panel's motion listener and whose reset
 * step reattaches up to two buttons to their animated panels.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.util.motion.MotionListener;

final class ScrollPaneAction extends Screen {
  final RootPaneFactory owner;
  final PanelLayout node;
  final int offset;
  final SceneView firstButton;
  final SceneView secondButton;

  ScrollPaneAction(RootPaneFactory owner, PanelHost host, PanelLayout node, int offset, SceneView firstButton, SceneView secondButton) {
    super(host);
    this.owner = owner;
    this.node = node;
    this.offset = offset;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  public final void onEnter() {
    MotionListener listener = (MotionListener) node.getButtonModel();
    // The offset is negated: an offset of 3 reaches the listener as -3; the cast fails unless the
    // button model is a MotionListener.
    listener.onValue(-offset);
  }

  @Override
  public final void onReset() {
    // Each button is skipped when null or when its panel is not an AnimatedWidget, so either may
    // be absent.
    if (firstButton != null && firstButton.getPanel() instanceof AnimatedWidget) {
      ((AnimatedWidget) firstButton.getPanel()).attach(firstButton);
    }
    if (secondButton != null && secondButton.getPanel() instanceof AnimatedWidget) {
      ((AnimatedWidget) secondButton.getPanel()).attach(secondButton);
    }
  }
}

/*
 * HUD button that flips the HUD between its left and right layouts by building the opposite screen
 * name, showing that screen with a transition and storing it as the current HUD screen.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class HudSideToggleListener implements Matcher {
  final MainScreenBuilder owner;
  final String side;

  HudSideToggleListener(MainScreenBuilder owner, String side) {
    this.owner = owner;
    this.side = side;
  }

  @Override
  public final boolean matches(Object value) {
    String currentSide = side;
    String assetPrefix = "HUD ";
    boolean isRight = currentSide.equals("right");
    // Only the exact, case-sensitive "right" counts as right, so "right" gives "HUD left" and any
    // other side gives "HUD right".
    String oppositeSide = isRight ? "left" : "right";
    String newScreen = assetPrefix + oppositeSide;
    UiManager menu = Game.getInstance().menu;
    menu.hasScreen(newScreen);
    menu.replaceScreenWithTransition(newScreen);
    // Stored so later back actions that call getHudScreenName return to this side.
    UiManager.setHudScreenName(newScreen);
    return true;
  }
}

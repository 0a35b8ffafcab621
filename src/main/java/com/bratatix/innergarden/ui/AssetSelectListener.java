package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

/**
 * Buy button of an asset pack advert: opens the pack's store page and reports it to analytics.
 */
final class AssetSelectListener implements Matcher {
  final MainScreenBuilder owner;
  final String assetName;
  final int assetIndex;

  AssetSelectListener(MainScreenBuilder owner, String assetName, int assetIndex) {
    this.owner = owner;
    this.assetName = assetName;
    this.assetIndex = assetIndex;
  }

  @Override
  public final boolean matches(Object value) {
    // The store page opens first, then the analytics helper counts the pack's slot.
    Game.getInstance().vendingHelper.openStorePage(assetName);
    Game.getInstance().helper.notifyCount(assetName, assetIndex);
    return true;
  }
}

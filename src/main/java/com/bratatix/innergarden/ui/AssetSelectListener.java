package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

/**
 * Selects an asset pack entry by name and index.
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
    // The vending helper prepares the asset by name before the helper selects it.
    Game.getInstance().vendingHelper.prepareAsset(assetName);
    Game.getInstance().helper.selectAsset(assetName, assetIndex);
    return true;
  }
}

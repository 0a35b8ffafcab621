/*
 * Runs once a garden is ready. Through its argument it generates a map named after the current
 * time. Through owner it reapplies the tile or sprite setting when the earlier tool can't be
 * restored or has no selection, pushes the "base" edit state, switches the menu to "base" and
 * resets the pointer ids.
 */
package com.bratatix.innergarden;

final class GardenLoadedCallback implements Command {
  final GardenController owner;

  GardenLoadedCallback(final GardenController owner) {
    this.owner= owner;
  }

  @Override
  public final void execute(final GardenController zahrada) {
    zahrada.generateMap("garden-" + System.currentTimeMillis(), "", 1, 0);
    Game.getInstance().panel.sendEmptyMessage(8);
        
    if (!owner.restoreNonDirTool() || !owner.hasTileSelection())
      owner.applyTileSetting();
    
    if (!owner.restoreSpriteTool() || !owner.hasSpriteSelection())
      owner.applySpriteSetting();
    
    owner.editState.pushNamed("base");
    
    Game.getInstance().menu.replaceScreenWithTransition("base");
    
    Game.getInstance().mapWriter.pointerIds.reset();

  }
}

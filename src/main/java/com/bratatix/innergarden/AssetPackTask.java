/*
 * Applies an asset pack change to the running garden while keeping the renderer in step. execute
 * shows a message and swaps in an empty render scene. It then blocks until the render queue
 * reaches a WaitNotifier, and only after that adds, removes or upgrades the pack. Finally it
 * restores a full scene and, unless skipRefresh was called, refreshes stats, tilesets, browser
 * screens and the scene manager.
 */
package com.bratatix.innergarden;

import android.content.res.Resources;

import com.bratatix.innergarden.ui.UiManager;
import com.bratatix.innergarden.util.Pair2;

import java.util.Objects;

public final class AssetPackTask implements Command
{
	final GardenController host;
	/**
	 * Starts true; only skipRefresh clears it, which skips the whole refresh block at the end of
	 * execute.
	 */
	private boolean refreshOnApply;
    private String assetPath;
    private int updateType;

	public AssetPackTask(GardenController host, String assetPath, int updateType)
	{
		this.host = host;
		this.refreshOnApply = true;
		this.assetPath = assetPath;
		this.updateType = updateType;
	}

	@Override
	public final void execute(GardenController target)
	{
		Game game = Game.getInstance();
        Resources resources = game.activity.getResources();
        // Any updateType other than 0 or 2 picks the remove message, so an unknown type still
        // shows it while none of the change branches below runs.
        String message = updateType == 2
			? resources.getString(R.string.asset_pack_upgrade_msg)
            : updateType == 0
			? resources.getString(R.string.asset_pack_add_msg)
            : resources.getString(R.string.asset_pack_remove_msg);
        // assetPath must be at least 25 characters long, or substring throws.
        message = String.format(message, this.assetPath.substring(25));
		game.panel.showMessage(message);
		game.tileHandler.prepend(new com.bratatix.innergarden.render.SetSceneCommand(Objects.requireNonNull(com.bratatix.innergarden.render.GlRenderer.drawer), null, null));
		game.tileHandler.append(new WaitNotifier(this));
		// The lock is taken before processQueue and released only inside wait, so a WaitNotifier
		// drawn on another thread cannot notify before this thread waits.
		synchronized (this) {
			try {
				GardenController.processQueue();
				wait();
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

        // update types: 0 adds a pack, 1 removes one, 2 upgrades one
        boolean isAddition = updateType == 0;
        boolean isRemoval = !isAddition && updateType == 1;
        boolean isUpdate = !isAddition && !isRemoval && updateType == 2;
		boolean changed = false;
		if (isAddition)
		{
			GardenController.loadAssetPack(assetPath);
			game.helper.recordFirstUse(assetPath);
		}
		else if (isRemoval)
		{
			GardenController.unloadAssetPack(assetPath);
			boolean adjustedTileTool = false;
			boolean adjustedSpriteTool = false;
			// With nothing selected, the tool is reset to the controller's stored tile setting and
			// saved, as the current one may belong to the removed pack.
			if (!host.hasTileSelection())
			{
				Pair2<String, Integer> tileSetting = GardenController.getTileSetting();
				String tileTool = tileSetting.first;
                int tileType = tileSetting.second;
				host.setTileTool(tileTool, tileType);
				GardenController.saveNonDirTool(tileTool, tileType);
				adjustedTileTool = true;
			}
			if (!host.hasSpriteSelection())
			{
				Pair2<String, Integer> spriteSetting = GardenController.getSpriteSetting();
				String spriteTool = spriteSetting.first;
                int spriteType = spriteSetting.second;
				host.setSpriteTool(spriteTool, spriteType);
				GardenController.saveSpriteTool(spriteTool, spriteType);
				adjustedSpriteTool = true;
			}
			// changed stays false for an addition, so the base screen is refreshed only after an
			// upgrade or a removal that reset a tool.
			changed = adjustedTileTool || adjustedSpriteTool;
		}
		else if (isUpdate)
		{
			GardenController.unloadAssetPack(assetPath);
			GardenController.loadAssetPack(assetPath);
			changed = true;
		}
		// Replaces the empty scene set before the wait with one built from the host's renderer and
		// tile layer.
		game.tileHandler.prepend(new com.bratatix.innergarden.render.SetSceneCommand(Objects.requireNonNull(com.bratatix.innergarden.render.GlRenderer.drawer), host.mapRenderer, host.currentMap.getTileLayer()));
		GardenController.processQueue();
		if (refreshOnApply)
		{
			String assetName = assetPath;
			com.bratatix.innergarden.collection.CollectionManager.refreshStats();
			host.currentMap.getTileLayer().getObserver().pruneTilesets();
			game.tileHandler.prepend(new com.bratatix.innergarden.render.SetMainLayerCommand(Objects.requireNonNull(com.bratatix.innergarden.render.GlRenderer.drawer), host.activeMode));
			UiManager menu = game.menu;
			menu.refreshScreen("tile browser");
			menu.refreshScreen("sprite browser");
			if (changed)
			{
				menu.refreshScreen("base");
			}
			game.sceneManager.reload();
		}
		game.panel.sendEmptyMessage(6);
	}

	public final AssetPackTask skipRefresh()
	{
		refreshOnApply = false;
		return this;
	}
}

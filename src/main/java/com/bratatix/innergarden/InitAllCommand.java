/*
 * Builds the game's global services in one pass. It assigns the installation id, settings, caches,
 * texture manager, edit stack, listener lists, audio, market and collection manager to the Game
 * singleton. It then loads collections and subscribes a BootCompleteHandler on event 15, which
 * later sets the ready flag. Debug logging shows the globals before and after.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.audio.MusicPlayer;
import com.bratatix.innergarden.audio.SoundEffects;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;

import org.acra.util.Installation;

public final class InitAllCommand implements Command
{
	@Override
	public final void execute(GardenController target)
	{
		boolean logInit = LogFacade.isLoggable(10, 2);
		boolean logDiag = LogFacade.isLoggable(10, 3);
		if (logInit)
		{
			LogFacade.log(10, 2, "InitAll.execute(): enter");
		}
		Game game = Game.getInstance();
		if (logDiag)
		{
			LogFacade.log(10, 2, "InitAll.execute(): Globals on enter: " + describeGlobals());
		}
		game.name = Installation.id(game.activity);
		game.settings = new Settings();
		game.timer = new com.bratatix.innergarden.util.BitmapCache();
		game.fileHandler = new com.bratatix.innergarden.render.TextureManager();
		game.items = new ArrayList<>();
		game.mapReader = new com.bratatix.innergarden.editor.EditStack();
		game.scene.initialize();
		game.utilHelper = new com.bratatix.innergarden.util.ArrayListPool();
		game.aiState = new FloatListenerList();
		game.aiSecondary = new FloatListenerList();
		game.analytics = new SoundEffects();
		game.sceneManager = new MusicPlayer();
		// The market implementation comes from the configured market value through MarketFactory.
		game.vendingHelper = com.bratatix.innergarden.util.vending.MarketFactory.makeMarket(AppConfig.market);
		game.network = new com.bratatix.innergarden.collection.CollectionManager();
		// These static calls run after game.network is assigned, so they follow creation of the
		// collection manager.
		com.bratatix.innergarden.collection.CollectionManager.buildMappings();
		com.bratatix.innergarden.collection.CollectionManager.loadCollections();
		game.spriteLayer.subscribe(15, new BootCompleteHandler(this));
		if (logInit)
		{
			LogFacade.log(10, 2, "InitAll.execute(): exit");
		}
		if (logDiag)
		{
			LogFacade.log(10, 2, "InitAll.execute(): Globals on exit: " + describeGlobals());
		}
	}

	/**
	 * Summarises the ready flag, mapStore and scene for the diagnostic log lines.
	 */
	private static String describeGlobals()
	{
		Game game = Game.getInstance();
		StringBuilder sb = new StringBuilder();
		sb.append("fully booted: ").append(game.ready);
		sb.append(", renderer: ").append(game.mapStore);
		sb.append(", game: ").append(game.scene);
		return sb.toString();
	}
}

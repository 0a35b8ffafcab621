/*
 * Marks the game as fully booted when the boot-complete event arrives, logs it when allowed, and
 * returns false to the bus.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.util.logging.LogFacade;

final class BootCompleteHandler implements EventListener
{
	final InitAllCommand owner;

	BootCompleteHandler(InitAllCommand owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onEvent(Event event)
	{
		Game game = Game.getInstance();
		game.ready = true;
		if (LogFacade.isLoggable(10, 2))
		{
			LogFacade.log(10, 2, "fully booted");
		}
		return false;
	}
}

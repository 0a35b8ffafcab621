/*
 * Pauses the game scene, passing on whether the app is being left, and logs entry and exit when
 * LogFacade allows level (10, 2).
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.util.logging.LogFacade;

public final class PauseCommand implements Command
{
    private final boolean leaving;

    public PauseCommand(boolean leaving)
    {
        this.leaving = leaving;
    }

    @Override
	public final void execute(GardenController target)
	{
    	boolean logEnter = LogFacade.isLoggable(10, 2);
    	if (logEnter)
    	{
    		LogFacade.log(10, 2, "Pause.execute(): enter " + "(leaving=" + leaving + ")");
    	}
        Game game = Game.getInstance();
        game.scene.pause(leaving);
    	if (logEnter)
    	{
    		LogFacade.log(10, 2, "Pause.execute(): exit");
    	}
	}
}

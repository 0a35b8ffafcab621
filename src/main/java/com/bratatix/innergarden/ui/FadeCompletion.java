package com.bratatix.innergarden.ui;

/**
 * A subanimation that waits until the stats screen has faded out and then runs the callback.
 */
final class FadeCompletion extends StatsPaneTransition
{
    /**
     * The parent.
     */
    final StatsPaneAnimation owner3;
    
    FadeCompletion(StatsPaneAnimation owner)
    {
    	super(owner);
        this.owner3 = owner;
    }
    
    /**
     * Once the fade reports finished, the callback runs on every later update, not just the first.
     * setCallback must have been called before this.
     */
    @Override
    public final void update(float interval)
    {
        boolean done = !owner3.player.onFloat(interval) != false;
        if (done)
            callback.run();
    }
}

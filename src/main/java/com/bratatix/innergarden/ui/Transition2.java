package com.bratatix.innergarden.ui;

/**
 * Base for StatsPane2's timed steps. update advances a step by interval.
 */
abstract class Transition2
{
	protected Runnable callback;
	
	/**
     * The owner.
     */
    final StatsPane2 owner;
	
	Transition2(StatsPane2 owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public final Transition2 setCallback(Runnable callback)
    {
        this.callback = callback;
        return this;
    }
	
	public abstract void update(float interval);
}

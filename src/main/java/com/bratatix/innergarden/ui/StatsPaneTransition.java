package com.bratatix.innergarden.ui;

/**
 * Base for StatsPaneAnimation's timed steps. update advances a step by interval.
 */
abstract class StatsPaneTransition
{
	protected Runnable callback;
	
	/**
     * The owner.
     */
    final StatsPaneAnimation owner;
	
	StatsPaneTransition(StatsPaneAnimation owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public final StatsPaneTransition setCallback(Runnable callback)
    {
        this.callback = callback;
        return this;
    }
	
	public abstract void update(float interval);
}

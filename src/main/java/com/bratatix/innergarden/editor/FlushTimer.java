package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.FloatListener;

/** A timer object that invokes {@link DelayedTouchHandler#flushQueue()} once
 *  the hold threshold has passed, unless the queued events were already sent
 *  along by then.
 */
/* package */ final class FlushTimer implements FloatListener {
	private int ticksSinceTouch;
	final DelayedTouchHandler owner;

	/** Creates a new flush timer suitable for adding to the game's
	 *  secondary animators.
	 *  @param tgt the object that controls when we should send queued events
	 */
	/*package*/ FlushTimer(DelayedTouchHandler tgt) {
		owner = tgt;
	}
	
	@Override
	public final boolean onFloat(float sinceDispatch) {
		// Returning false ends the timer once the handler has already sent its queue.
		if (!owner.pending) return false;					// no point in having tried to schedule this if nothing happens
		
		// The sum is narrowed to int, so 0.0166 s adds 16 ms and fractional milliseconds are
		// dropped on each tick.
		ticksSinceTouch += sinceDispatch * 1000;			// sinceDispatch is a FLOAT for seconds
		// The test is strictly greater than, so exactly 150 ms does not flush yet.
		if (ticksSinceTouch > DelayedTouchHandler.HOLD_THRESHOLD_MS) {			// time has elapsed milliseconds
			owner.pending = false;
			owner.flushQueue();
			return false;									// stop calling back this timer
		} else
			return true;
	}
}

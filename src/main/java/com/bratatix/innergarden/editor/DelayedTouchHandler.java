package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

/** A touch event handler that holds back finger-down and drag events until
 *  the hold threshold has passed, another pointer goes down, or the finger
 *  is lifted, and only then passes them on.  For each finger-down there is
 *  at most a single finger-up; this requirement is not explicitly enforced!
 */
public final class DelayedTouchHandler implements PointerListener {
	/* package */ static final int HOLD_THRESHOLD_MS = 150;
	// queue of pending touch events
	private TouchHistory queue = new TouchHistory();
	// boolean indicating whether queued events are being held back
 	/* package */ boolean pending = false;
	/**
	 * Set when a second pointer lands inside the hold threshold. onUp reports it to the callback
	 * and then clears it.
	 */
	private boolean isTap;							// last seen sequence of events was a tap
	private PointerListener next;					// the object that will handle re-fired events
	private TapCallback helper;						// utility object that handles pos vs. neg cases in tap test

	/** Creates a new DelayedTouchHandler.  Events pass through not at all the
	 *  object at first, and are sent along only when it is determined that
	 *  they should occur.
	 *  @param t the object that will handle the real event that occurs
	 *  @param h the object told about cancelled and confirmed taps, or null
	 */
	public DelayedTouchHandler(PointerListener t, TapCallback h) { next = t; helper = h; }
	
	/* P O I N T E R   U P / D O W N   E V E N T S */
	
	/** Queues a pressed pointer.  If another pointer goes down while events
	 *  are held back, the queue is sent along, and if that happens before the
	 *  hold threshold the tap callback is told to cancel.  Always returns
	 *  false.
	 */
	@Override
	public boolean onDown(int pid, float screenX, float screenY, long time) {
	    // Every down is queued first, so when a second pointer flushes the queue, its own down
	    // goes out with the rest.
	    queue.add(0, pid, screenX, screenY, time);		// 0 = down event
	    
	    if (pending) {
	    	// A repeated down from the first pointer stays queued.
	    	if (pid != queue.first().pointerId) {
		    	// The hold is measured from the first queued event, not from this one.
		    	if (!isHoldElapsed(time)) {
		    		if (helper != null) helper.onCancel();
		    		isTap = true;
		    	}
	    		
	    		pending = false;
	    		flushQueue();
	    	}
	    } else {
	    	// Only the first down of a burst schedules a flush timer. The timer sends the queue on
	    	// even if no later event arrives.
	    	pending = true;
	    	// schedule a timer to make sure the action does eventually get done later
	    	Game.getInstance().aiSecondary.add(new FlushTimer(this));
	    }
		
	    return false;
	}

	/** Queues an event if wanted, or fires it as should happen otherwise.
	 *  Always returns false.
	 */
	@Override
	public boolean onMove(int pid, float screenX, float screenY, long time) {
		if (pending) {
			// Once 150 ms have passed since the first queued event, a move counts as a drag. The
			// queue is sent and holding stops.
			if (isHoldElapsed(time)) {						// actual dragging has occurred
				pending = false;							// because the "wait forever" is uneeded now
				flushQueue();
				next.onMove(pid, screenX, screenY, time);
			} else											// possible bounce means event is pending
				queue.add(2, pid, screenX, screenY, time);	// 2 = move event
		} else 												// dragging has already occurred or this must be outside queue-capture period
			next.onMove(pid, screenX, screenY, time);
		
		// always false
		return false;
	}

	/** Sends along whatever is still queued, then the lift itself.   Always
	 *  returns false.
	 */
	@Override
	public boolean onUp(int pid, float screenX, float screenY, long time) {
		// Lifting early still delivers the held down and moves, in order, before the up itself.
		if (pending) {								// if we're pending, just fire whatever's in the queue
			pending = false;
			flushQueue();							// whatever it was will occur now
		}
		// need to fire an up event for the actual touchup always
		next.onUp(pid, screenX, screenY, time);
		
		// clean off the isTap mark so we know for next time (if it was really seen)
		if (helper != null && isTap)
			helper.onConfirm();
		// Cleared after every up, so a cancel carries over to one lift only.
		isTap = false;
		
		// always false
		return false;
	}
	
	/** Returns true if the hold threshold has passed since the first queued event.
	 *  @param now the time of the current event
	 */
	private boolean isHoldElapsed(long now) {
		// Example: first event at 1000 and now 1150 gives 150, which counts as elapsed. Called
		// only while pending, when a down is queued.
		return now - queue.first().time >= HOLD_THRESHOLD_MS;
	}
	
	/** Sends all the events in the queue [we're listening to] to the real
	 *  listener, then clears the queue afterward.
	 */
	/* package */ final void flushQueue() {
		TouchHistory hist = queue;
		PointerListener list = next;
		
		// Events replay in arrival order, so a down reaches the next listener before its moves.
		for (int i = 0, count = hist.events.size(); i < count; i++) {
			QueuedEvent q = (QueuedEvent)hist.events.get(i);
			if (q.type == 0)
				list.onDown(q.pointerId, q.x, q.y, q.time);
			else if (q.type == 2)
				list.onMove(q.pointerId, q.x, q.y, q.time);
			else if (LogFacade.isLoggable(9, 0))
				LogFacade.log(9, 0, "unexpected type of queued event!!");
		}
	
		// we just sent all queued events along, so now we can flush the queue itself
		queue.events.clear();
	}
}

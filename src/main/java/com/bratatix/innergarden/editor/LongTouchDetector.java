/*
 * Watches pointer 0 and fires one of two flags per press. onDrag fires when the pointer moves more
 * than one dp from its down point; onLongTouch fires when it stays within that distance for over
 * 150 ms. On each down, a LongTouchTimer is added to the game's secondary updates to catch long
 * touches without moves, and onMove catches them at the next move event. Whichever fires first
 * clears the shared pressed field, so at most one flag fires per press.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * Detects long touches and drags of the first pointer.
 */
final class LongTouchDetector implements PointerListener {
	boolean pressed;
	private long downTime;
	private float[] downPos;
	
	/**
	 * Called on a long touch.
	 */
	private BoolFlag onLongTouch;
	
	/**
	 * Called when the pointer is dragged.
	 */
	private BoolFlag onDrag;
	
	public LongTouchDetector(BoolFlag onLongTouch, BoolFlag onDrag) {
		this.onLongTouch = onLongTouch;
		this.onDrag = onDrag;
		downPos = new float[2];
	}
	
	/**
	 * One timer is reused for every press; onDown resets its count before adding it again.
	 */
	private LongTouchTimer timer = new LongTouchTimer(this);
	
	@Override
	public boolean onDown(int pointerId, float x, float y, long eventTime) {
		if (pointerId == 0) {
			downTime = eventTime;
			downPos[0] = x;
			downPos[1] = y;
			pressed = true;
			timer.reset();
			Game.getInstance().aiSecondary.add(timer);
		}
		
		// never consumes the event
		return false;
	}
	@Override
	public boolean onMove(int pointerId, float x, float y, long eventTime) {
		if (pointerId == 0 && pressed) {
			float dx = x - downPos[0],
					dy = y - downPos[1];
			
			// Compares squared distances, so no square root is needed; dx = 3 and dy = 4 give 25.
			if (dx*dx + dy*dy > TouchDispatcher.oneDpSquared) {
				if (LogFacade.isLoggable(9, 3)) {
					LogFacade.log(9, 3, "TAP & DRAG"); //$NON-NLS-1$
				}
				
				onDrag.isSet();
				
				pressed = false;
			} else {
				if (eventTime - downTime > 150L) {
					fireLongTouch();
				}
			}
		}
		return false;
	}
	@Override
	public boolean onUp(int pointerId, float x, float y, long eventTime) {
		if (pointerId == 0) {
			pressed = false;
		}
		return false;
	}
	
	void fireLongTouch() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "LONG TOUCH"); //$NON-NLS-1$
		}
		
		onLongTouch.isSet();
		
		pressed = false;
	}

}

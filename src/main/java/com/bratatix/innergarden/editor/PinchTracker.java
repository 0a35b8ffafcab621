package com.bratatix.innergarden.editor;

import android.util.FloatMath;

import java.util.ArrayList;
import java.util.List;

/** A utility class to that watches events that occur on a multi-finger "pinch".
 *  This implementation assumes there are only singlex-finger or double-finger
 *  events, and will ignore any locations or event data passed into it for
 *  other fingers.
 */
public final class PinchTracker implements PointerListener {
	// slots are indexed by pointer id; each holds an x, y pair or null
	private float[][]	mData = new float[2][];
	// objects listening to this one outputting drag data
	private List		mTouchListeners = new ArrayList();
	// objects listening for scaling events (bigger and smaller)
	private List		mScaleListeners = new ArrayList();
	// the point halfway between the two touch points, if they're known
	private float[]		mMidpoint;

	/** Releases any data within this object, returning it to initial state. */
	public final void reset() {
		// Clearing the midpoint lets the next pair of points start a fresh gesture.
		mData[0] = mData[1] = null;
		mMidpoint = null;
	}

	/* P O I N T E R   U P / D O W N   E V E N T S */

	/** Records a pressed pointer, notifying listeners if both points are known.
	 *  Always returns true.
	 */
	@Override
	public boolean onDown(int pid, float x, float y, long time) {
		// When the second finger lands, the midpoint is set to the current pair first, so this
		// dispatch gives no gesture move.
		recordPointer(pid, x, y);
		dispatchGesture();	// notifies listeners of a change if [finger] caused one
		return true;				// assume all events involving this pointer are "handled"
	}

	/** Records a moved pointer, notifying listeners if both points are known.
	 *  Always returns true.
	 */
	@Override
	public boolean onMove(int pid, float x, float y, long time) {
		recordPointer(pid, x, y);
		dispatchGesture();	// notifies listeners of a change if [finger] caused one
		return true;
	}

	/** Removes an actively pressed pointer, notifying all touch listeners that
	 *  the two-finger gesture has ended.
	 */
	@Override
	public boolean onUp(int pid, float x, float y, long time) {
		// The lift position is recorded and dispatched before the slot is cleared, so listeners
		// see the final positions.
		recordPointer(pid, x, y);
		dispatchGesture();

		// we assume only a maximum of two touches are tracked; lifting one of
		// them while both are down ends the gesture.
		if (pid < 2 && mData[0] != null && mData[1] != null) {
			// The lifted slot and mMidpoint are cleared, so a finger coming back down
			// brings a new onGestureStart and onSpanChanged.
			mData[pid] = null;			// release this so we don't get an accidental invalid entry if they're still alive
			mMidpoint = null;

			for (int i = 0, count = mTouchListeners.size(); i < count; i++)
				((TouchListener)mTouchListeners.get(i)).onGestureEnd();

			for (int i = 0, count = mScaleListeners.size(); i < count; i++) {
				ScaleListener lis = (ScaleListener)mScaleListeners.get(i);
			}
		}
		if (pid < 2) mData[pid] = null;	// a lone finger lifting also frees its slot
		return true;	// assume all events involving this pointer are "handled"
	}

	/* L I S T E N E R   M A N A G E M E N T */

	/** Adds a new touch listener.  */
	public final void addTouchListener(TouchListener tl) { mTouchListeners.add(tl); }
	/** Removes a touch listener from the list.  */
	public final boolean removeTouchListener(TouchListener tl) { return mTouchListeners.remove(tl); }
	/** Adds a new scale listener.  */
	public final void addScaleListener(ScaleListener sl) { mScaleListeners.add(sl); }
	/** Removes a scale listener from the list.  */
	public final boolean removeScaleListener(ScaleListener sl) { return mScaleListeners.remove(sl); }

	/* P R I V A T E   M E T H O D S */	

	/** Adds a pointer press or move at screen coordinates (x, y).
	 *  @param id the pointer that's changing state
	 *  @param x the x coordinate of the event
	 *  @param y the y coordinate of the event
	 */
	private void recordPointer(int id, float x, float y) {
		// Pointer ids above 1 have no slot.
		if (id > 1) return;		// ignore all but two fingers, by definition
		// A null slot means a new pointer. A filled slot is updated in place.
		if (mData[id] == null) {
			mData[id] = new float[] { x, y };

			// send the gesture-start signal if we have both points to dispatch now
			if (mMidpoint == null && mData[0] != null && mData[1] != null) {		
				mMidpoint = new float[2];
				// Example: points (0, 0) and (100, 40) give the midpoint (50, 20).
				mMidpoint[0] = (mData[0][0] + mData[1][0]) / 2.0f;
				mMidpoint[1] = (mData[0][1] + mData[1][1]) / 2.0f;
	
				// tell the touch listeners that a two-finger gesture has started
				for (int i = 0, count = mTouchListeners.size(); i < count; i++)
					((TouchListener)mTouchListeners.get(i)).onGestureStart();

				// distance gap changes
				float dx = mData[0][0] - mData[1][0];
				float dy = mData[0][1] - mData[1][1];
				// The same points give a span of sqrt(100*100 + 40*40), about 107.7.
				float newGap = FloatMath.sqrt(dx * dx + dy * dy);
								
				for (int i = 0, count = mScaleListeners.size(); i < count; i++) {
					ScaleListener lis = (ScaleListener)mScaleListeners.get(i);
					lis.onSpanChanged(newGap);
				}
			}
		} else {
			mData[id][0] = x;
			mData[id][1] = y;
		}
	}

	/** Dispatches event changes for two points already known.  To be used when one
	 *  [or both] positions changes and events want to be fired for that one [or both] fingers.
	 */
	private void dispatchGesture() {
		// Nothing happens until both fingers are known. By then mMidpoint has always been set.
		if (mData[0] == null || mData[1] == null) return;

		float newX = (mData[0][0] + mData[1][0]) / 2.0f;
		float newY = (mData[0][1] + mData[1][1]) / 2.0f;
		// Deltas are relative to the midpoint of the last dispatch, so listeners get increments,
		// not absolute positions.
		float dx = newX - mMidpoint[0], dy = newY - mMidpoint[1];

		// fire move listeners if the midpoint has moved
		if (dx != 0 || dy != 0)
			for (int i = 0, count = mTouchListeners.size(); i < count; i++)
				((TouchListener)mTouchListeners.get(i)).onGestureMove(dx, dy);

		// find the distance between the two current points
		float dx2 = mData[0][0] - mData[1][0];
		float dy2 = mData[0][1] - mData[1][1];
		float newGap = FloatMath.sqrt(dx2 * dx2 + dy2 * dy2);
		// onPinchMoved fires on every dispatch, even when neither point moved.
		for (int i = 0, count = mScaleListeners.size(); i < count; i++) {
			ScaleListener lis = (ScaleListener)mScaleListeners.get(i);
			lis.onPinchMoved(newGap, newX, newY);
		}

		// fill in new data as point is dispatched
		if (mMidpoint != null) {
			mMidpoint[0] = newX;
			mMidpoint[1] = newY;
		}
	}
}

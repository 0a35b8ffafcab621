package com.bratatix.innergarden.editor;

/** An object who can handle two-finger touch gestures, as reported by a
 *  {@link PinchTracker}.
 */
public interface TouchListener {
	// a two-finger gesture has started, i.e. both fingers are down
	void onGestureStart();

	// the midpoint between the two fingers has moved by the given amounts
	void onGestureMove(float x, float y);

	// the gesture has ended and any tool involved in this action should
	// release their current [cached] state and return to a sane state for a new
	// gesture handling event to occur.
	void onGestureEnd();
}

package com.bratatix.innergarden.editor;

/** An object who can handle changes in the distance between two touching
 *  fingers, as reported by a {@link PinchTracker}.
 */
public interface ScaleListener {
	// a pinch has started with the given distance between the two fingers
	void onSpanChanged(float newSize);
	// the pinch has moved: the current distance between the fingers and their midpoint
	void onPinchMoved(float newSize, float newX, float newY);
}

package com.bratatix.innergarden.editor;

/** A finger-pressed sprite movement handler for a sprite handler to use.  Just
 *  basic up/down/fling handling stuff.
 */
public interface TouchHandler {
	/** Discards the currently selected sprite.
	 */
	void onFling();

	/** Grabs or places the object under the finger.  Returns true if
	 *  there is a sprite to work with.
	 *  @param x the screen x coordinate of the event
	 *  @param y the screen y coordinate of the event
	 */
	boolean onPress(float x, float y);
	/** Continues motion involving an object.
	 *  @param x the screen x coordinate of the event
	 *  @param y the screen y coordinate of the event
	 */
	void onDrag(float x, float y);
	/** Drops the currently selected sprite.
	 *  @param x the screen x coordinate of the event
	 *  @param y the screen y coordinate of the event
	 */
	void onRelease(float x, float y);
}

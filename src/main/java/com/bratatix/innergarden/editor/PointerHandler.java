package com.bratatix.innergarden.editor;

/** An interface describing a class that can handle pointer presses, moves,
 *  lifts and flings.
 */
/* package */ interface PointerHandler {
	/** Finger # pid has been pressed to the screen.  Returns true if the event
	 *  is actually handled.
	 *  @param pid the pointer id that was pressed
	 *  @param x the screen x coordinate of the event
	 *  @param y the screen y coordinate of the event
	 */
	boolean onPointerDown(int pid, float x, float y);

	/** Finger # pid has moved.  Returns handled state as in
	 *  {@link #onPointerDown}.
	 *  @param pid the pointer id that was moved
	 *  @param x the screen x coordinate of the event
	 *  @param y the screen y coordinate of the event
	 */
	boolean onPointerMove(int pid, float x, float y);

	/** Finger up - they've been lifted from the sprite.
	 *  @param pid the pointer id that was released
	 *  @param x the screen x coordinate of the event
	 *  @param y the screen y coordinate of the event
	 */
	boolean onPointerUp(int pid, float x, float y);

	/** Fling, drop whatever's in play at this point.
	 */
	void onFling();
}

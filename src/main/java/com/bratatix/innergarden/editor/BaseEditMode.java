package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.tilemap.SpriteInstance;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.layers.PositionListener;

/** A class that can handle implemented sprite manipulation.
 *  The base class expects "touchHandler" to be initialized as either Add or Edit to work properly.
 *  Getting more out of this requires reviewing the per-class documentation.
 *  <p>
 *  It's used to update the sprites layer of a single map.
 */
/* package */ class BaseEditMode implements EditMode {
	// the type enum for the type this handler wants to put in the map right now [if in
	// drawing mode], or the type of the currently selected sprite [if in edit mode]
	protected int type;
	// the object to report notification events to
	protected PositionListener listener;
	// the reference to a sprites layer, since EditMode itself doesn't talk directly
	// to a Map object, just mediates for it when it wants manipulation to occur
	protected SpriteLayer layer;
	// the handler that does sprite touch events & drag logic [init by subset]
	protected TouchHandler touchHandler;
	// an inner class that receives notice of swipe gestures this can use
	private PointerHandler gestureHandler = new SpriteTouchController(this);
	// the generified object that'll fire the necessary alert when the fling occurs
	protected Matcher flingCallback;
	// the currently selected sprite
	protected SpriteInstance selectedSprite;

	/** Creates a new edit mode working on the given sprites layer.
	 *  @param l the sprites layer to manipulate
	 */
	protected BaseEditMode(SpriteLayer l) {
		// Field initializers run before this body, so gestureHandler is built from this while
		// flingCallback and layer are still null.
		flingCallback = new FlingTrigger(this);
		layer = l;
	}

	/** Assigns the listener.  Before this happens, things can happen but
	 *  no notification will occur.
	 *  @param l the object to register for notification
	 */
	public void setListener(PositionListener l) { listener = l; }

	/* G E S T U R E   L I S T E N E R */

	/** Called on "down" events.  Implements all of EditMode's features. Returns true
	 *  if the event itself is handled.
	 */
	@Override
	public boolean onDown(int pid, float x, float y, long time) {
		// Pointer events go to gestureHandler and the event time is dropped. The add or edit logic
		// sits in touchHandler, which subclasses set.
		return gestureHandler.onPointerDown(pid, x, y);	// handle gestures in another object
	}

	/** Called on "move" events.  Implements all of EditMode's features. Returns true
	 *  if the event itself is handled.
	 */
	@Override
	public boolean onMove(int pid, float x, float y, long time) {
		// The pointer id is passed on unchanged. Which pointers count is left to gestureHandler.
		return gestureHandler.onPointerMove(pid, x, y);			// send gestures on toward the correct object
	}

	/** Called when a finger lets up off the screen.  Returns the gesture
	 *  handler's result.
	 */
	@Override
	public boolean onUp(int pid, float x, float y, long time) {
    	// The gesture handler's result is returned as is, so a handled lift reports true.
    	return gestureHandler.onPointerUp(pid, x, y);		// handle gestures in another object
	}

	/** Returns true if there's a sprite currently selected for modification.
	 */
	@Override
	public boolean hasSelection() { return selectedSprite != null; }

	/** De-select whatever is currently selected and return to virgin state.
	 */
	@Override
	public void cancelSelection() { gestureHandler.onFling(); }

	/** Specifies a new type to associate with this edit mode.
	 *  @param value the new type of sprite this'll track gestures on
	 */
	@Override
	public void setType(int value) { type = value; }

	/** Returns the current type of sprite being used in this edit mode.  */
	@Override
	public int getType() { return type; }
	/** Returns true if a sprite is currently selected.  */
	@Override
	public boolean isSpriteSelected() { return selectedSprite != null; }
}

package com.bratatix.innergarden.editor;

/** An interface describing something that acts like a sprite building tool.
 */
public interface EditMode extends Gesture {
	/** Returns this edit mode's current type representation.  Depends on
	 *  implementation, but defaults to a sprite index value.
	 */
	int getType();

	/** Sets this edit mode's current type representation.  Depends on
	 *  implementation, but defaults to a sprite index value.
	 */
	void setType(int newValue);

	/** Is there a currently selected sprite? */
	boolean isSpriteSelected();

	/** Returns true if there's a sprite currently selected for modification.
	 */
	boolean hasSelection();
	/** De-select whatever is currently selected and return to virgin state. */
	void cancelSelection();
}

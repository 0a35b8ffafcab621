package com.bratatix.innergarden.editor;

/**
 * A state of the input handling that can be entered and exited.
 */
interface InputState {
	/**
	 * Registers this state's listeners. exit must undo exactly what enter did.
	 */
	void enter();

	void exit();
}

package com.bratatix.innergarden.editor;

/**
 * A factory for sub-states.
 */
interface StateProvider {
	/**
	 * Creates a new state, or returns null if none applies.
	 */
	InputState create();
}

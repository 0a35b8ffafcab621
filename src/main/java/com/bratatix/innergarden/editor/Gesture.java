package com.bratatix.innergarden.editor;

/**
 * A PointerListener subtype that adds no methods.
 */
interface Gesture extends PointerListener {
	
}

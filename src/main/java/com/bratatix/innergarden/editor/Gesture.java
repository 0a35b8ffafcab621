package com.bratatix.innergarden.editor;

/**
 * A TouchListener2 subtype that adds no methods.
 */
interface Gesture extends TouchListener2 {
	
}

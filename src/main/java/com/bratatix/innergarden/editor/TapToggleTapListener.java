package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

/**
 * Resets the toggle state whenever its event is received.
 */
final class TapToggleTapListener implements EventListener {
	final TapToggleState owner;

	TapToggleTapListener(TapToggleState owner) {
		this.owner = owner;
	}

	public boolean onEvent(Event e) {
		owner.toggled = true;
		// Returns false, so the event is not consumed and other listeners still receive it.
		return false;
	}
}

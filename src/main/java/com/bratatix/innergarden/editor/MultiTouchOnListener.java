/*
 * Handles the multi-touch flag while the scroll-and-zoom state is active. A true value only logs,
 * and a false value pops that state off the EditStack. Either way the event is reported as
 * matched.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * Pops the multi-touch state when multi-touch ends.
 */
final class MultiTouchOnListener implements Matcher {
	final MultiTouchScrollAndZoomState owner;

	MultiTouchOnListener(MultiTouchScrollAndZoomState owner) {
		this.owner = owner;
	}

	public boolean matches(Object a) {
		if ((Boolean) a) {
			if (LogFacade.isLoggable(9, 1)) {
				LogFacade.log(9, 1, "MT-on event received in MultiTouchScrollAndZoom"); //$NON-NLS-1$
			}
		} else {
			owner.owner.pop();
		}
		return true;
	}
}

/*
 * Pushes a new state onto the manager's EditStack when multi-touch starts, and a null result from
 * the provider pushes nothing. A false value is accepted and ignored, because the pushed state
 * pops itself. A non-Boolean argument is logged and rejected by returning false.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * MT-state change listener.
 */
final class MultiTouchStateChangeListener implements Matcher {
	final InputStateMgr owner;
	private StateProvider provider;

	public MultiTouchStateChangeListener(InputStateMgr owner, StateProvider provider) {
		this.owner = owner;
		this.provider = provider;
	}

	public boolean matches(Object a) {
		if (!(a instanceof Boolean)) {
			if (LogFacade.isLoggable(9, 0)) {
				LogFacade
						.log(9, 0,
								"argument not boolean in InputStateMgr.MultiTouchStateChangeListener"); //$NON-NLS-1$
			}
			return false;
		}
		if ((Boolean) a) {
			InputState newState = provider.create();
			if (newState != null) {
				owner.owner.push(newState);
			}
		}
		return true;
	}
}

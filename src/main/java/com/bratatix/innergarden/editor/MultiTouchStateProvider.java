/*
 * Creates a MultiTouchScrollAndZoomState only when string option 8 equals "1" and the stack has a
 * current callback, which that state's enter and exit call without a null check; otherwise it
 * returns null.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.Settings;

final class MultiTouchStateProvider implements StateProvider {
	final InputStateMgr owner;

	MultiTouchStateProvider(InputStateMgr owner) {
		this.owner = owner;
	}

	@Override
	public InputState create() {
		Settings settings = Game.getInstance().settings;
		return settings.getStringOption(8).equals("1") //$NON-NLS-1$
				&& owner.owner.currentCallback != null ? new MultiTouchScrollAndZoomState(
				owner.owner) : null;
	}
}

package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * A substate for single-touch scrolling.
 */
class SingleTouchScrollState implements InputState {
	final EditStack owner;
	private boolean hadScrollLock;

	SingleTouchScrollState(EditStack owner) {
		this.owner = owner;
	}

	public void enter() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "entering SingleTouchScroll state");
		}

		// The HUD state is entered here and exited again on exit.
		EditStack.enterHudState(owner);

		TouchDispatcher td = Game.getInstance().mapWriter;

		// remember whether the secondary sink was active, then disable it
		hadScrollLock = td.isSecondarySinkActive();
		td.disableSecondarySink();

		Game.getInstance().mapWriter.tapListeners.add(owner.undoMatcher);

		// The callback may be null here, unlike in the multi-touch state.
		if (owner.currentCallback != null) {
			owner.currentCallback.onEnable();
		}
	}

	public void exit() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "exiting SingleTouchScroll state");
		}

		if (owner.currentCallback != null) {
			owner.currentCallback.onDisable();
		}

		// Removes the undo listener that enter added.
		Game.getInstance().mapWriter.tapListeners.remove(owner.undoMatcher);

		// Re-enables the secondary sink only if it was active on entering, which restores the
		// earlier setting rather than forcing it on.
		if (hadScrollLock) {
			Game.getInstance().mapWriter.enableSecondarySink();
		}

		EditStack.exitHudState(owner);
	}
}

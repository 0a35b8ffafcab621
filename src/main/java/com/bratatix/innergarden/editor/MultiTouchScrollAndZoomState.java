/*
 * Input state pushed onto the EditStack when multi-touch starts. Entering adds the listener that
 * pops this state, plus the dispatcher's tapState, and then enables the owner's current callback.
 * Exiting disables the callback first, then removes both listeners, resetting tapState so that no
 * unfinished tap carries over to the next state.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * A sub-state of an input-state for multi-touch related gestures.
 */
class MultiTouchScrollAndZoomState implements InputState {
	final EditStack owner;
	private Matcher listener;
	
	MultiTouchScrollAndZoomState(EditStack owner) {
		this.owner = owner;
		listener = new MultiTouchOnListener(this);
	}
	
	public void enter() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "entering MultiTouchScrollAndZoom state");
		}
		
		TouchDispatcher td = Game.getInstance().mapWriter;
		
		td.addGestureListener(listener);
		td.addListener(td.tapState);
		
		owner.currentCallback.onEnable();
	}
	public void exit() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "exiting MultiTouchScrollAndZoom state");
		}
		
		// onDisable runs first on exit, mirroring enter, where onEnable runs last.
		owner.currentCallback.onDisable();
		
		TouchDispatcher td = Game.getInstance().mapWriter;
		
		td.removeGestureListener(listener);
		td.tapState.reset();
		td.removeListener(td.tapState);
	}
}

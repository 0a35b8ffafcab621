/*
 * Manages the editing input state on an EditStack. Entering adds the HUD state, the dialog's
 * current menu, the current tool and, when string option 8 is "1", a multi-touch gesture listener
 * to the shared TouchDispatcher; exiting removes them. An optional sub-state chosen from
 * owner.mode (ButtonHoldState, TapToggleState or none) is entered and exited along with it. With
 * no sub-state, the owner's redo matcher is added to the tap listeners, but only while this
 * manager is the top entry of the stack.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.Settings;
import com.bratatix.innergarden.util.logging.LogFacade;

final class InputStateMgr implements InputState {
	final EditStack owner;
	private InputState subState;
	
	private Matcher multiTouchListener;
	
	/**
	 * The tap listener added on entering without a sub-state, removed again on exit.
	 */
	private Matcher savedListener;
	
	public InputStateMgr(EditStack owner) {
		this.owner = owner;
		
		// The listener pushes a new state onto the owner when multi-touch starts; the provider
		// decides whether one applies.
		multiTouchListener = new MultiTouchStateChangeListener(this, new MultiTouchStateProvider(this));
		
		// The sub-state is fixed from the mode at construction; a later mode change takes effect
		// only through refreshSubState.
		chooseSubState();
	}
	
	public final void enter() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "entering EditMap state");
		}
		
		EditStack.enterHudState(owner);
		
		TouchDispatcher td = Game.getInstance().mapWriter;
		if (Game.getInstance().dialog != null) {
			td.addListener(Game.getInstance().dialog.getCurrentMenu());
		}
		if (owner.currentTool != null) {
			owner.currentTool.reset();
		}
		td.addListener(owner.currentTool);
		
		Settings settings = Game.getInstance().settings;
		if (settings.getStringOption(8).equals("1")) { //$NON-NLS-1$
			td.addGestureListener(multiTouchListener);
		}
		
		if (subState != null) {
			subState.enter();
		} else if (this == owner.entries.get(owner.entries.size() - 1)) {
			// if this is the top state on the stack, add the redo listener
			savedListener = owner.redoMatcher;
			Game.getInstance().mapWriter.tapListeners.add(savedListener);
		}
	}
	public final void exit() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "exiting EditMap state");
		}
		
		TouchDispatcher td = Game.getInstance().mapWriter;
		td.removeListener(owner.currentTool);
		if (owner.currentTool != null) {
			// The tool is updated only after it has stopped receiving touches.
			owner.currentTool.update();
		}
		if (Game.getInstance().dialog != null) {
			td.removeListener(Game.getInstance().dialog.getCurrentMenu());
		}
		td.removeGestureListener(multiTouchListener);
		
		EditStack.exitHudState(owner);
		
		if (subState != null) {
			subState.exit();
		} else {
			Game.getInstance().mapWriter.tapListeners.remove(savedListener);
			savedListener = null;
		}
	}
	
	// mode 1: hold, mode 2: toggle, mode 0: no sub-state
	void chooseSubState() {
		// A mode other than 0, 1 or 2 leaves subState unchanged.
		if (owner.mode == 1) {
			subState = new ButtonHoldState(this);
		} else if (owner.mode == 2) {
			subState = new TapToggleState(this);
		} else if (owner.mode == 0) {
			subState = null;
		}
	}
	
	/**
	 * Exits the substate, chooses it again from the current mode and enters it.
	 */
	public void refreshSubState() {
		// The old sub-state exits before the new one is chosen, so its listeners are removed
		// before the replacement adds its own.
		if (subState != null) {
			subState.exit();
		}
		chooseSubState();
		if (subState != null) {
			subState.enter();
		}
	}
}

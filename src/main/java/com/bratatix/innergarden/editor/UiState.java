package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.ui.UiManager;
import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * Input state for one menu screen. It adds the screen's selection listener and adjusts the undo,
 * back and secondary-sink handling according to the screen name.
 */
final class UiState implements InputState {
	final EditStack owner;
	
	/**
	 * The menu screen that this state represents.
	 */
	String name;
	
	/**
	 * Whether the secondary sink was active on entering.
	 */
	private boolean wasScrollLocked;
	
	/**
	 * Whether the undo listener was added to the tap listeners.
	 */
	private boolean listenerAdded;
	
	public UiState(EditStack owner, String name) {
		this.owner = owner;
		this.name = name;
		// The screen is loaded at construction, not on each enter.
		Game.getInstance().menu.hasScreen(name);
	}
	
	public void enter() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "entering Ui state (" + name + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		UiManager ui = Game.getInstance().menu;
		TouchDispatcher td = Game.getInstance().mapWriter;
		td.addListener(ui.getSelection());
		
		// The tutorial leaves the secondary sink untouched and activates the top base state
		// instead.
		boolean isTutorial = name.equals("tutorial");
		
		if (!isTutorial) {
			// outside the tutorial, remember the secondary sink state and disable it
			wasScrollLocked = td.isSecondarySinkActive();
			td.disableSecondarySink();
		}
		
		if (isTutorial) {
			owner.topBase().enter();
		}
		
		// HUD screens, the splash screen and the card pick-up skip the undo listener. Splash and
		// pick-up also drop the back fling listener.
		boolean hud = false, splashScreen = false, pickup = false;
		if (name.startsWith("HUD")) { //$NON-NLS-1$
			hud = true;
		} else if (name.equals("splash screen")) { //$NON-NLS-1$
			splashScreen = true;
		} else if (!isTutorial && name.equals("pick up card")) {
			pickup = true;
		}
		if (splashScreen || pickup) {
			// remove the back listener from the fling listeners
			Game.getInstance().mapWriter.
			flingListeners.remove(owner.backMatcher);
		}
		if (!hud && !splashScreen && !pickup) {
			Game.getInstance().mapWriter.tapListeners.add(owner.undoMatcher);
			// Recorded so that exit removes the undo listener only when enter added it.
			listenerAdded = true;
		}
	}
	
	public void exit() {
		if (LogFacade.isLoggable(9, 3)) {
			LogFacade.log(9, 3, "exiting Ui state (" + name + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		UiManager ui = Game.getInstance().menu;
		TouchDispatcher td = Game.getInstance().mapWriter;
		td.removeListener(ui.getSelection());
		if (name.equals("tutorial")) {
			owner.topBase().exit();
		}
		// wasScrollLocked is never set for the tutorial, so exit does not enable the sink there.
		if (wasScrollLocked) {
			td.enableSecondarySink();
		}
		
		// Uses the same classification as enter, so the back listener is restored exactly when
		// enter removed it.
		boolean splashScreen = false, pickup = false;
		if (name.equals("splash screen")) {
			splashScreen = true;
		} else if (!name.equals("tutorial") && name.equals("pick up card")) {
			pickup = true;
		}
		if (splashScreen || pickup) {
			// add the back listener to the fling listeners again, undoing the removal in enter
			Game.getInstance().mapWriter.
			flingListeners.add(owner.backMatcher);
		}
		if (listenerAdded) {
			Game.getInstance().mapWriter.tapListeners.remove(owner.undoMatcher);
		}
	}

	String getName() {
		return name;
	}
}

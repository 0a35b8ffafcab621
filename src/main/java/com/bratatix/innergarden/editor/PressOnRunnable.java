package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class PressOnRunnable implements Runnable {
	final ButtonHoldState owner;

	PressOnRunnable(ButtonHoldState owner) {
		this.owner = owner;
	}

	public void run() {
		// Undoes at depth 1 of the history; wired to BACK.
		Game.getInstance().history.undo(1);
	}
}

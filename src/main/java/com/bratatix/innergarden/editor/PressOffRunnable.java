package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class PressOffRunnable implements Runnable {
	final ButtonHoldState owner;

	PressOffRunnable(ButtonHoldState owner) {
		this.owner = owner;
	}

	public void run() {
		// Undoes at depth 0 of the history; wired to a long BACK.
		Game.getInstance().history.undo(0);
	}
}

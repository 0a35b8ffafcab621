package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class ReleaseOnRunnable implements Runnable {
	final ButtonHoldState owner;

	ReleaseOnRunnable(ButtonHoldState owner) {
		this.owner = owner;
	}

	public void run() {
		// Redoes at depth 1 of the history; wired to SEARCH.
		Game.getInstance().history.redo(1);
	}
}

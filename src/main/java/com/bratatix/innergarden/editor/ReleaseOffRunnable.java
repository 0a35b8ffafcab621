package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class ReleaseOffRunnable implements Runnable {
	final ButtonHoldState owner;

	ReleaseOffRunnable(ButtonHoldState owner) {
		this.owner = owner;
	}

	public void run() {
		// Redoes at depth 0 of the history; wired to a long SEARCH.
		Game.getInstance().history.redo(0);
	}
}

package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class ReleaseOffRunnable implements Runnable {
	final ButtonHoldState owner;

	ReleaseOffRunnable(ButtonHoldState owner) {
		this.owner = owner;
	}

	public void run() {
		// Releases button 0 of the history; wired to scrolls.
		Game.getInstance().history.release(0);
	}
}

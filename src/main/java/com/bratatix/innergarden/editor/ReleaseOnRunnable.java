package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class ReleaseOnRunnable implements Runnable {
	final ButtonHoldState owner;

	ReleaseOnRunnable(ButtonHoldState owner) {
		this.owner = owner;
	}

	public void run() {
		// Releases button 1 of the history; wired to double taps.
		Game.getInstance().history.release(1);
	}
}

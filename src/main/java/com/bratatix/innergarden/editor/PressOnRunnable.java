package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class PressOnRunnable implements Runnable {
	final ButtonHoldState owner;

	PressOnRunnable(ButtonHoldState owner) {
		this.owner = owner;
	}

	public void run() {
		// Presses button 1 of the history; wired to taps.
		Game.getInstance().history.press(1);
	}
}

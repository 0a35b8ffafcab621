package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class PressOffRunnable implements Runnable {
	final ButtonHoldState owner;

	PressOffRunnable(ButtonHoldState owner) {
		this.owner = owner;
	}

	public void run() {
		// Presses button 0 of the history; wired to long presses.
		Game.getInstance().history.press(0);
	}
}

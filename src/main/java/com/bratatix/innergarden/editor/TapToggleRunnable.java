package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class TapToggleRunnable implements Runnable {
	final TapToggleState owner;

	TapToggleRunnable(TapToggleState owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Alternates between pressing and releasing button 0 on each call, starting with a press.
		if (owner.toggled) {
			Game.getInstance().history.press(0);
		} else {
			Game.getInstance().history.release(0);
		}
		owner.toggled = !owner.toggled;
	}
}

package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

final class TapToggleRunnable implements Runnable {
	final TapToggleState owner;

	TapToggleRunnable(TapToggleState owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Alternates between undo and redo at depth 0 on each call, starting with an undo.
		if (owner.toggled) {
			Game.getInstance().history.undo(0);
		} else {
			Game.getInstance().history.redo(0);
		}
		owner.toggled = !owner.toggled;
	}
}

/*
 * Maps four touch gestures onto history steps while this sub-state is active: a tap undoes at
 * depth 1, a long press undoes at depth 0, a double tap redoes at depth 1 and a scroll redoes at
 * depth 0. Each one runs through a RunnableListener built once in the constructor, so enter and
 * exit add and remove the same instances.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;

/**
 * Turns taps, long presses, double taps and scrolls into button presses and releases.
 */
final class ButtonHoldState implements InputState {
	final InputStateMgr owner;
	private RunnableListener pressOn, pressOff, releaseOn, releaseOff;

	ButtonHoldState(InputStateMgr owner) {
		this.owner = owner;
		pressOn = new RunnableListener(owner, new PressOnRunnable(this));
		pressOff = new RunnableListener(owner, new PressOffRunnable(this));
		releaseOn = new RunnableListener(owner, new ReleaseOnRunnable(this));
		releaseOff = new RunnableListener(owner, new ReleaseOffRunnable(this));
	}
	
	public void enter() {
		TouchDispatcher td = Game.getInstance().mapWriter;
		td.tapListeners.add(pressOn);
		td.longPressListeners.add(pressOff);
		td.doubleTapListeners.add(releaseOn);
		td.scrollListeners.add(releaseOff);
	}
	public void exit() {
		TouchDispatcher td = Game.getInstance().mapWriter;
		td.tapListeners.remove(pressOn);
		td.longPressListeners.remove(pressOff);
		td.doubleTapListeners.remove(releaseOn);
		td.scrollListeners.remove(releaseOff);
	}
}

/*
 * Sub-state in which taps alternate between undo and redo at depth 0 through a TapToggleRunnable,
 * starting with undo because toggled begins true. While the state is entered, a listener
 * subscribed to sprite-layer events with id 10 sets toggled back to true, so the next tap undoes
 * again. exit removes both listeners in the reverse order of enter.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.event.EventListener;

final class TapToggleState implements InputState {
	final InputStateMgr owner;
	
	/**
	 * Whether the next tap presses rather than releases.
	 */
	boolean toggled;
	
	private RunnableListener toggleListener;
	private EventListener tapListener;
	
	TapToggleState(InputStateMgr owner) {
		this.owner = owner;
		toggled = true;
		
		toggleListener = new RunnableListener(owner, new TapToggleRunnable(this));
		tapListener = new TapToggleTapListener(this);
	}
	
	public void enter() {
		Game.getInstance().spriteLayer.subscribe(10, tapListener);
		Game.getInstance().mapWriter.tapListeners.add(toggleListener);
	}
	public void exit() {
		Game.getInstance().mapWriter.tapListeners.remove(toggleListener);
		Game.getInstance().spriteLayer.unsubscribe(10, tapListener);
	}
	
}

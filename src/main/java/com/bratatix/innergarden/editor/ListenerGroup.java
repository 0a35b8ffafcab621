package com.bratatix.innergarden.editor;

/** A list of position listeners that passes each position update on to all of them. */
public final class ListenerGroup extends ObservableList {
    public ListenerGroup(SensorController p) { super(p); }
	
	/* P o s i t i o n   L i s t e n e r s */

	public final void dispatchMove(float newX, float newY) { 
		// The size is read once before the loop, so listeners added while dispatching are not
		// reached this round.
		for (int i = 0, count = items.size(); i < count; i++)
			((PositionListener)items.get(i)).onPosition(newX, newY);
	}
}

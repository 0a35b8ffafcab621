/*
 * Sends moves, converted to content coordinates, to the target recorded at press without remapping
 * the point, so a drag stays with that target; returns false when nothing was pressed.
 */
package com.bratatix.innergarden.ui;

final class MoveHandler implements TouchListener {

	final DragTarget owner;
	final DragState state;

	MoveHandler(DragTarget ow, DragState st) {
		owner = ow;
		state = st;
	}

	@Override
	public final boolean handle(int i, float f, float g, long l) {

		boolean did = false;

		float mx = f - (owner.state.offsetX - (float)owner.state.owner.bounds.left);
		float my = g - (owner.state.offsetY - (float)owner.state.owner.bounds.top);

		float fx = 1.0f / owner.state.scale * mx;
		float fy = 1.0f / owner.state.scale * my;

		
		if (owner.pressedTarget != null) did = owner.pressedTarget.dispatchMove(i, fx, fy, l);
		
		return did;
    }
}

/*
 * Ends a drag-area touch by sending the release, in content coordinates, to the target pressed
 * earlier, then clearing that target and the router's primary.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.TouchRouter;

final class DragReleaseHandler implements TouchListener {

	final DragTarget owner;
	final DragState state;

	DragReleaseHandler(DragTarget ow, DragState st) {
		owner = ow;
		state = st;
	}

	@Override
	public final boolean handle(int i, float f, float g, long l) {

		float mx = f - (owner.state.offsetX - (float)owner.state.owner.bounds.left);
		float my = g - (owner.state.offsetY - (float)owner.state.owner.bounds.top);

		float fx = 1.0f / owner.state.scale * mx;
		float fy = 1.0f / owner.state.scale * my;

		boolean did = false;

		if (owner.pressedTarget != null) {
			// Making the pressed target primary lets a TouchArea accept the release even when the
			// point has left its bounds.
			TouchRouter.current.setPrimary(owner.pressedTarget);
			did = owner.pressedTarget.dispatchRelease(i, fx, fy, l);
		}

		owner.pressedTarget = null;
		TouchRouter.current.clearPrimary();

		return did;
	}
}

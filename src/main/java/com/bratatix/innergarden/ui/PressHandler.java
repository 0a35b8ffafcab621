/*
 * Handles a press on a drag area by finding and pressing the child under the point in content
 * coordinates, and records which target later moves and releases go to.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.TouchRouter;

final class PressHandler implements TouchListener {

	final DragTarget owner;
	final DragState state;

	PressHandler(DragTarget ow, DragState st) {
		owner = ow;
		state = st;
	}

	@Override
	public final boolean handle(int i, float f, float g, long l) {

		// screen point to layout coordinates
		float mx = f - (owner.state.offsetX - (float)owner.state.owner.bounds.left);
		float my = g - (owner.state.offsetY - (float)owner.state.owner.bounds.top);

		float fx = 1.0f / owner.state.scale * mx;
		float fy = 1.0f / owner.state.scale * my;

		boolean did = false;
		TouchRouter router = TouchRouter.current;

		owner.pressedTarget = owner.handler.mapPoint(fx, fy);
		if (owner.pressedTarget != null) did = owner.pressedTarget.dispatchPress(i, fx, fy, l);

		TouchTarget inner = router.getPrimary();

		// a child that claimed the touch becomes the pressed target; then this area claims it
		owner.pressedTarget = (inner == null || inner == owner) ? owner.pressedTarget : inner;
		// As primary, this area receives the following moves and the release even outside its
		// bounds, because TouchArea dispatches to the primary unconditionally.
		router.setPrimary(owner);

		return did;
    }
}

package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.TouchRouter;

/**
 * Press handling for the drag body.
 */
final class DragMoveHandler implements TouchListener {

	final ConstrainedDragBody owner;
	final DragState state;

	DragMoveHandler(ConstrainedDragBody ow, DragState st) {
		owner = ow;
		state = st;
	}

    /**
	 * press handling for the drag body
	 */
	@Override
	public final boolean handle(int pointer, float x, float y, long elapsed) {

		// Its result is what this handler returns.
		boolean wasFlinging = owner.onPointerDown(pointer, x, y, elapsed);

		// claim the touch; if the snapper moves faster than 100, start a drag from here
		TouchRouter.current.setPrimary(owner);
		if (owner.snapper.isAnimating()) {
			float[] velocity = owner.snapper.getVelocities();
			// Squared length against 100 squared avoids a square root. (60, 80) gives exactly
			// 10000, so no drag starts.
			if (velocity[0] * velocity[0] + velocity[1] * velocity[1] > 10000.0f) owner.beginDrag(x, y);
		}

		return wasFlinging;
	}
}

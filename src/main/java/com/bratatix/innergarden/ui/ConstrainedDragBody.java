/*
 * Moves a draggable layout's content by writing offsets into the shared DragState, clamping each
 * locked axis to the ScrollLimits and then re-syncing the frame's translation. The constructor
 * registers press, move and release listeners (groups 0, 1, 2). It picks a two-axis or single-axis
 * snapper from which sides of the scroll range are non-empty.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import com.bratatix.innergarden.util.motion.Flingable;

/**
 * <p> drag area whose offsets can be clamped to the scroll limits, with a Flingable for the motion
 * </p>
 */
final class ConstrainedDragBody extends TouchGestureHandler {

	private boolean lockX;
	private boolean lockY;

	Flingable snapper;
	final DragState state;

	public ConstrainedDragBody(DragState act, int tx, int ty, int wid, int hig, TouchMapper map, SelectionSource build) {
		super(act, tx, ty, wid, hig, map);
		state = act;

		this.addListener(0, new DragMoveHandler(this, act));
		this.addListener(1, new PointerForwarder(this, act));
		this.addListener(2, new FlingPointerHandler(this, act));

		 // check the deltas
		RectF temp = act.transform.toRectF();
		boolean activeX = temp.width() > 0.0f;
		boolean activeY = temp.height() > 0.0f;

		// Both axes with room get the default snapper; a single axis gets the indexed variant, 0
		// for x and 1 for y.
		if (activeX && activeY) {
			snapper = build.createSnapper();
		} else if (activeX) {
			snapper = build.createSnapper(0);
		} else if (activeY) {
			snapper = build.createSnapper(1);
		}
		
		snapper.setBounds(temp);
		
		// An axis without room is always clamped; the builder's lock flag clamps both.
		lockX = !activeX || build.isLocked();
		lockY = !activeY || build.isLocked();
	}

	@Override
	public final float getValue() {
		return state.offsetX;
	}

	@Override
	public final void onAxisValues(float nx, float ny) {

		state.offsetX = nx;
		state.offsetY = ny;

		applyConstraints();
		state.view.syncPosition();
	}

	@Override
	public final void onValues(float dx, float dy) {

		state.offsetX += dx;
		state.offsetY += dy;

		applyConstraints();
		state.view.syncPosition();
	}

	@Override
	public final void onValue(float dx) {

		state.offsetX = dx;

		applyConstraints();
		state.view.syncPosition();
	}

	@Override
	public final void onAxisValue(float dy) {

		state.offsetY = dy;

		applyConstraints();
		state.view.syncPosition();
	}

	/**
	 * Only locked axes are clamped, so an unlocked axis may pass the limits; the setters clamp
	 * before syncPosition so the frame draws the clamped offset.
	 */
	private void applyConstraints() {

		if (lockX) state.offsetX = state.transform.clampX(state.offsetX);
		if (lockY) state.offsetY = state.transform.clampY(state.offsetY);
	}
}

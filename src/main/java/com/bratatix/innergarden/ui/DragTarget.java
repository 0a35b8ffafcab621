/*
 * Unclamped drag area: its press, move and release listeners route touches to a child found
 * through the TouchMapper. Its MotionListener setters write offsets straight into the shared
 * DragState and then re-sync the frame.
 */
package com.bratatix.innergarden.ui;

/**
 * <p> draggable area that forwards touches, in layout coordinates, to the target under the press
 * </p>
 */
public final class DragTarget extends DraggableHitArea {

	/**
	 * Set by PressHandler, read by MoveHandler and DragReleaseHandler, cleared on release.
	 */
	TouchTarget pressedTarget;
	TouchMapper handler;
	final DragState state;

	public DragTarget(DragState act, int tx, int ty, int wid, int hig, TouchMapper map) {
		super(act, ((LayoutNode)act.owner).name, tx, ty, wid, hig);
		state = act;
		handler = map;

		this.addListener(0, new PressHandler(this, act));
		this.addListener(1, new MoveHandler(this, act));
		this.addListener(2, new DragReleaseHandler(this, act));
	}

	@Override
	public final float getValue() {
		return state.offsetX;
	}

	@Override
	public final void onAxisValues(float nx, float ny) {

		state.offsetX = nx;
		state.offsetY = ny;

		state.view.syncPosition();
	}

	@Override
	public final void onValues(float dx, float dy) {

		state.offsetX += dx;
		state.offsetY += dy;

		state.view.syncPosition();
	}

	/**
	 * Sets offsetX to the given value rather than adding it, unlike onValues.
	 */
	@Override
	public final void onValue(float dx) {

		state.offsetX = dx;

		state.view.syncPosition();
	}

	@Override
	public final void onAxisValue(float dy) {

		state.offsetY = dy;

		state.view.syncPosition();
	}
}

package com.bratatix.innergarden.ui;

/**
 * <p> forwards touch events to the target that the layout's TouchMapper finds at the point
 * </p>
 */
public final class TouchDispatcher extends TouchArea {

	final LayoutPair state;
	TouchMapper layout;

	/**
	 * Only press, move and release are forwarded, with coordinates unchanged. The frame group
	 * stays empty.
	 */
	public TouchDispatcher(LayoutPair act, String n, int tx, int ty, int wid, int hig, TouchMapper map) {
		super(n, tx, ty, wid, hig);
		state = act;
		layout = map;

		this.addListener(0, new PressForwarder(this, act));
		this.addListener(1, new MoveForwarder(this, act));
		this.addListener(2, new ReleaseForwarder(this, act));
	}
}

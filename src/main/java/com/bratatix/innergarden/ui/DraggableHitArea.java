package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.util.motion.MotionListener;

/**
 * <p> touch area that moves the content of a DragState
 * </p>
 */
public abstract class DraggableHitArea extends TouchArea implements MotionListener {
	/**
	 * The drag state whose scale the zoom listener writes.
	 */
	final DragState owner;
	
	public DraggableHitArea(DragState act, String n, int tx, int ty, int wid, int hig) {
		super(n, tx, ty, wid, hig);
		owner = act;
	}
}

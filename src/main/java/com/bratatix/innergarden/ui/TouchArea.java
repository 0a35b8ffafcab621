package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.editor.TouchRouter;

import java.util.ArrayList;

/**
 * <p> takes touch events inside its bounds and hands them to its listener groups
 * (0 press, 1 move, 2 release, 3 frame)
 * </p>
 */
class TouchArea implements TouchTarget {

	/**
	 * Always holds exactly four groups, created in the constructor; other indices throw
	 * IndexOutOfBoundsException.
	 */
	private ArrayList listenerGroups;

	private String name;
	protected int x;
	protected int y;
	protected int width;
	protected int height;

	public TouchArea(String n, int tx, int ty, int wid, int hig) {
		listenerGroups = new ArrayList(4);
		
		name = n;
		x = tx;
		y = ty;
		width = wid;
		height = hig;
		
		int i = 0;
		while (i < 4) {
			listenerGroups.add(new ArrayList());
			i++;
		}
	}

	@Override
	public Rect getBounds() {
		return new Rect(x, y, x + width, y + height);
	}
	
	/**
	 * adds a listener to the given group
	 */
	@Override
	public void addListener(int a, TouchListener l) {
		((ArrayList)listenerGroups.get(a)).add(l);
	}
	
	/**
	 * Puts the listener first, so it can consume an event before the others see it.
	 */
	@Override
	public void insertListener(int a, TouchListener l) {
		((ArrayList)listenerGroups.get(a)).add(0, l);
	}
	
	/**
	 * removes a listener from the given group
	 */
	@Override
	public void removeListener(int l, TouchListener f) {
		((ArrayList)listenerGroups.get(l)).remove(f);
	}
	
	@Override
	public boolean dispatchPress (int p, float f, float g, long l) {
		return dispatchToGroup(0, p, f, g, l);
	}
	
	@Override
	public boolean dispatchMove (int p, float f, float g, long l) {
		return dispatchToGroup(1, p, f, g, l);
	}
	
	@Override
	public boolean dispatchRelease (int p, float f, float g, long l) {
		return dispatchToGroup(2, p, f, g, l);
	}
	
	@Override
	public void dispatchFrame () {
		// Frame listeners get zeroed arguments, and dispatch stops at the first one that returns
		// true.
		ArrayList al = (ArrayList)listenerGroups.get(3);
		int size = al.size();
		int i = 0;
		// frame listeners run regardless of bounds
		while (i < size) {
			if (((TouchListener)al.get(i)).handle(0, 0.0f, 0.0f, 0L)) {
				break;
			}
			i++;
		}

	}
	
	/**
	 * basic implementation, tests against owned bounds
	 */
	@Override
	public boolean contains(float f, float g) {
		// relative coords
		int rx = (int)f - this.x;
		// The int cast truncates toward zero, so x=10 and f=9.5 give rx=-1 (outside). The right
		// and bottom edges are exclusive.
		int ry = (int)g - this.y;
		
		// within our bounds?
		if (rx >= 0 && rx < this.width) {
			if (ry >= 0 && ry < this.height) {
				return true;
			}
		}
		
		return false;
	}

	/**
     * dispatches a touch event to the listeners of a group
     * @return if a listener consumed the event
     */
	private boolean dispatchToGroup(int gndx, int p, float f, float g, long l) {
		// The router's primary target gets events even outside its bounds, so a gesture can go on
		// after leaving the area.
		if (TouchRouter.current.getPrimary() == this || this.contains(f, g)) {
			ArrayList al = (ArrayList)listenerGroups.get(gndx);
			// The size is read once, so listeners added during dispatch are not reached this pass.
			int size = al.size();
			int i = 0;
			while (i < size) {
				if (((TouchListener)al.get(i)).handle(p, f, g, l)) {
					// listener absorbed event, abort
					return true;
				}
				i++;
			}
		}
		
		return false;
	}
}
